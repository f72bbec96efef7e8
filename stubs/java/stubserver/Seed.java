// Stand-in for the app's backend server: the seed data of stubserver.StubServer (users, categories,
// words in Chinese/English/Japanese, messages with replies) and the placeholder picture and voice
// files with the resource-package zips built from them. All in memory, built fresh on every start.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.*;

/**
 * Builds every record and file once in the constructor, in a fixed order: users with their
 * avatars, then categories and words with a picture and three voice files each, then the message
 * board, and last the packages, whose zips only pick up files already put into the files map. Ids
 * of new messages come from the shared seq counter. A reply stores the name of the message it
 * answers only when that message is itself a reply, and posting updates the timestamp on every
 * ancestor it is filed under.
 */
class Seed {
    /** Language index as the app's DialogFactory uses it: 0 Chinese, 1 English, 2 Japanese. */
    static final String[] LANG = {"cn", "en", "jp"};
    /** transType code -> {source, target} language (API.md section 7); index 0 unused. */
    static final int[][] TRANS = {null, {1, 0}, {1, 2}, {0, 1}, {0, 2}, {2, 1}, {2, 0}};
    static final String[][] EXAMPLES = {{"这个词是“%s”。", "我会说“%s”。"}, {"The word is \"%s\".", "I can say \"%s\"."},
            {"この言葉は「%s」です。", "「%s」と言えます。"}};
    static final String[] DEFINITION = {"%s，“%s”类词语。", "%s: a word of the \"%s\" group.", "%s：「%s」の言葉。"};
    static final String ABOUT = "翻译词典：中文、英文、日文词汇查询，支持发音与图片资源包离线下载。";

    static class User { String id, name, jobNumber, pwd, label, logo; int dept; }
    static class Cat { String id, dir; String[] name; Cat parent; }
    static class Msg { String id, name, toName, content, created, updated; int replied; Msg parent; final List<Msg> replies = new ArrayList<>(); }
    static class Fav { String id, wordId, transType; }
    static class Pkg { String id, name, fileName, type; int count; }
    static class Word {
        String id; String[] text, phon; Cat cat;
        String pic() { return "/pic_" + cat.dir + "/" + id + ".png"; }
        String voice(int lang) { return "/voice_" + LANG[lang] + "/" + id + ".mp3"; }
    }

    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Cat> cats = new LinkedHashMap<>();
    final Map<String, Word> words = new LinkedHashMap<>();
    final List<Msg> board = new ArrayList<>();            // top-level messages, newest first
    final Map<String, Msg> msgs = new HashMap<>();        // every message and reply by id
    final Map<String, List<Fav>> favs = new HashMap<>();  // by user id, newest first
    final List<String> feedback = new ArrayList<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>(); // path under /gissing/userfiles/ and /files/
    final List<Pkg> pkgs = new ArrayList<>();
    int seq = 100;

    Seed() {
        user("u1", "演示账号", "10000000000", "PASSWORD_PLACEHOLDER", 3, "测试部");
        user("u2", "张三", "10001", "123456", 1, "研发部");
        user("u3", "李四", "10002", "123456", 2, "市场部");
        user("u4", "王五", "10003", "123456", 1, "研发部");
        // id|parent|picture folder|cn|en|jp; second-level categories use their parent's folder
        for (String line : new String[]{"c1||food|食物|Food|食べ物", "c11|c1||水果|Fruit|果物", "c12|c1||饮料|Drinks|飲み物",
                "c2||animal|动物|Animals|動物", "c21|c2||宠物|Pets|ペット", "c22|c2||野生动物|Wild animals|野生動物",
                "c3||word|词汇|Vocabulary|語彙", "c31|c3||编号词汇|Numbered words|番号付きの単語"}) {
            String[] f = line.split("\\|", -1);
            Cat c = new Cat();
            c.id = f[0];
            c.parent = cats.get(f[1]);
            c.dir = c.parent == null ? f[2] : c.parent.dir;
            c.name = new String[]{f[3], f[4], f[5]};
            cats.put(c.id, c);
        }
        // id|category|cn|pinyin|en|IPA|jp|reading
        for (String line : new String[]{"101|c11|苹果|píng guǒ|apple|ˈæpəl|林檎|ringo",
                "102|c11|香蕉|xiāng jiāo|banana|bəˈnɑːnə|バナナ|banana", "103|c11|橙子|chéng zi|orange|ˈɒrɪndʒ|オレンジ|orenji",
                "104|c11|葡萄|pú tao|grape|ɡreɪp|葡萄|budō", "105|c11|桃子|táo zi|peach|piːtʃ|桃|momo",
                "111|c12|水|shuǐ|water|ˈwɔːtə|水|mizu", "112|c12|茶|chá|tea|tiː|お茶|ocha",
                "113|c12|咖啡|kā fēi|coffee|ˈkɒfi|コーヒー|kōhī", "114|c12|牛奶|niú nǎi|milk|mɪlk|牛乳|gyūnyū",
                "121|c21|猫|māo|cat|kæt|猫|neko", "122|c21|狗|gǒu|dog|dɒɡ|犬|inu", "123|c21|兔子|tù zi|rabbit|ˈræbɪt|兎|usagi",
                "131|c22|老虎|lǎo hǔ|tiger|ˈtaɪɡə|虎|tora", "132|c22|大象|dà xiàng|elephant|ˈelɪfənt|象|zō"}) {
            String[] f = line.split("\\|");
            word(f[0], f[1], new String[]{f[2], f[4], f[6]}, new String[]{f[3], f[5], f[7]});
        }
        for (int i = 1; i <= 25; i++)
            word(String.valueOf(200 + i), "c31", new String[]{"词汇" + i, "word " + i, "単語" + i},
                    new String[]{"cí huì " + i, "wɜːd " + i, "tango " + i});
        Msg m = post(users.get(1), "", "这个词典很好用，发音也很清楚！", "2018-05-02 09:30:00");
        Msg r = post(users.get(2), m.id, "同意，日语词汇很全。", "2018-05-02 10:00:00");
        post(users.get(3), r.id, "我也这么觉得。", "2018-05-02 10:15:00");
        post(users.get(0), m.id, "谢谢支持！", "2018-05-02 11:00:00");
        m = post(users.get(2), "", "希望增加更多动物类的词汇。", "2018-05-03 14:00:00");
        post(users.get(0), m.id, "已记录，谢谢反馈。", "2018-05-03 15:20:00");
        post(users.get(3), "", "请问怎么下载离线发音包？", "2018-05-04 08:20:00");
        String[][] packages = {{"1", "voice_cn", "中文发音包"}, {"1", "voice_en", "英文发音包"}, {"1", "voice_jp", "日文发音包"},
                {"4", "pic_food", "食物图片包"}, {"4", "pic_animal", "动物图片包"}, {"4", "pic_word", "词汇图片包"}};
        for (String[] a : packages) {
            Pkg p = new Pkg();
            p.id = "pkg-" + a[1];
            p.type = a[0];
            p.fileName = a[1];
            p.name = a[2];
            files.put("packages/" + a[1] + ".zip", zip(p));
            pkgs.add(p);
        }
    }

    void user(String id, String name, String jobNumber, String pwd, int dept, String label) {
        User u = new User();
        u.id = id; u.name = name; u.jobNumber = jobNumber; u.pwd = pwd; u.dept = dept; u.label = label;
        u.logo = "avatar/" + id + ".png";
        files.put(u.logo, png(0x3080C0 + dept * 0x202000));
        users.add(u);
    }

    void word(String id, String cat, String[] text, String[] phon) {
        Word w = new Word();
        w.id = id; w.cat = cats.get(cat); w.text = text; w.phon = phon;
        words.put(id, w);
        files.put(w.pic().substring(1), png(Integer.parseInt(id) * 0x9E3779 & 0xFFFFFF));
        for (int l = 0; l < 3; l++) files.put(w.voice(l).substring(1), MP3);
    }

    /** Stores a message: a new top-level one for an empty parentId, else a reply (two levels deep). */
    Msg post(User u, String parentId, String content, String date) {
        Msg to = msgs.get(parentId);
        if (to == null && parentId != null && !parentId.isEmpty()) return null;
        Msg m = new Msg();
        m.id = "m" + (++seq); m.name = u.name; m.content = content; m.created = m.updated = date;
        if (to == null) board.add(0, m);
        else {
            if (to.parent != null) { m.toName = to.name; to.replied++; }
            m.parent = to.parent == null || to.parent.parent == null ? to : to.parent;
            m.parent.replies.add(m);
            for (Msg a = m.parent; a != null; a = a.parent) a.updated = date;
        }
        msgs.put(m.id, m);
        return m;
    }

    /** The package's zip: a folder entry "<fileName>/" and every file under that folder. */
    byte[] zip(Pkg p) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            z.putNextEntry(new ZipEntry(p.fileName + "/"));
            for (String k : new TreeSet<>(files.keySet()))
                if (k.startsWith(p.fileName + "/")) {
                    z.putNextEntry(new ZipEntry(k));
                    z.write(files.get(k));
                    p.count++;
                }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** Half a second of silence: 20 MPEG-1 Layer III frames (32 kbit/s, 44.1 kHz, mono) with zeroed side info and data. */
    static final byte[] MP3 = new byte[104 * 20];
    static {
        for (int i = 0; i < MP3.length; i += 104) {
            MP3[i] = (byte) 0xFF; MP3[i + 1] = (byte) 0xFB; MP3[i + 2] = 0x10; MP3[i + 3] = (byte) 0xC0;
        }
    }

    /** A 64x64 PNG of one colour. */
    static byte[] png(int rgb) {
        int size = 64, row = 1 + size * 3;
        byte[] raw = new byte[size * row];
        for (int i = 0; i < raw.length; i++) {
            int x = i % row;
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - (x - 1) % 3 * 8));
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
