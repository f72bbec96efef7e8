/*
 * Checks the package file rules. FileUtil.upZipFile keeps folder structure and reports failure
 * with false, and FileUtil.deleteAllFile removes single files or whole trees. LoadFileService
 * unpacks downloaded package rows stored through DbHelper into the picture or voice folder chosen
 * by type. row builds both a zip in the zip folder and its database row, and zip writes entries
 * whose content is their own name, so unpacked files can be matched by content.
 */
package com.valranor.uitl;

import com.valranor.AppTestBase;
import com.valranor.bean.LoadFileBean;
import com.valranor.db.DbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FileRulesTest extends AppTestBase {

    @Test
    public void upZipFileKeepsFoldersAndDeleteAllFileRemovesTrees() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile(), out = new File(dir, "out");
        File zip = zip(new File(dir, "a.zip"), "pkg/", "pkg/a/b/c.txt", "top.txt");
        assertTrue(FileUtil.upZipFile(zip.getPath(), out.getPath()));
        // The file's content equals its entry name, as zip wrote it.
        assertEquals("pkg/a/b/c.txt", new String(Files.readAllBytes(new File(out, "pkg/a/b/c.txt").toPath()), "UTF-8"));
        assertTrue(new File(out, "top.txt").isFile());
        // A missing zip and a file that is not a zip both return false.
        assertFalse(FileUtil.upZipFile(new File(dir, "missing.zip").getPath(), out.getPath()));
        assertFalse(FileUtil.upZipFile(new File(out, "top.txt").getPath(), out.getPath()));

        // Deleting one file leaves the sibling tree in place.
        FileUtil.deleteAllFile(new File(out, "top.txt").getPath());
        assertFalse(new File(out, "top.txt").exists());
        assertTrue(new File(out, "pkg/a/b/c.txt").exists());
        FileUtil.deleteAllFile(out.getPath());
        assertFalse(out.exists());
        // Deleting a path that is already gone passes without error, and the zip beside the tree
        // still exists.
        FileUtil.deleteAllFile(out.getPath());
        assertTrue(zip.exists());
    }

    /** Type "4" goes to the picture folder, others to the voice folder; only downloaded, not yet unpacked rows; a missing zip stops none. */
    @Test
    public void serviceUnpacksEachDownloadedZipIntoItsFolder() throws Exception {
        List<LoadFileBean> rows = new ArrayList<>();
        rows.add(row("a", "1", true, false));
        rows.add(row("b", "4", true, false));
        rows.add(row("c", "1", false, false));
        rows.add(row("d", "4", true, true));
        rows.add(row("0", "1", true, false)); // its zip is gone: it goes back to not downloaded and the rest still unpack
        // row has just written this zip, so it is removed after the row is built.
        new File(MyApp.zipFilePath + "0.zip").delete();
        DbHelper.getIntance().addLoadFfilesObj(rows);
        // Starts with flags 0 and start id 1; the looper clock is then advanced 30 s before the
        // results are checked.
        Robolectric.buildService(LoadFileService.class).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(new File(MyApp.voiceFilePath + "a/1.mp3").exists());
        assertTrue(new File(MyApp.imageFilePath + "b/1.mp3").exists());
        // Each package lands only in the folder its type selects.
        assertFalse(new File(MyApp.imageFilePath + "a").exists());
        assertFalse(new File(MyApp.voiceFilePath + "b").exists());
        // "c" was never downloaded and "d" was already unpacked, so neither is unpacked again.
        assertFalse(new File(MyApp.voiceFilePath + "c").exists());
        assertFalse(new File(MyApp.imageFilePath + "d").exists());
        // Every row but "c" ends up marked unpacked, "d" because it already was.
        for (String id : new String[]{"a", "b", "c", "d"})
            assertEquals(id, !"c".equals(id), DbHelper.getIntance().queryObjById(id, LoadFileBean.class).realmGet$isOverZip());
        LoadFileBean gone = DbHelper.getIntance().queryObjById("0", LoadFileBean.class);
        // The row whose zip was missing is reset to not downloaded, with status 0.
        assertEquals("false 0", gone.realmGet$isLoadOver() + " " + gone.realmGet$statue());
    }

    LoadFileBean row(String id, String type, boolean loaded, boolean unpacked) throws Exception {
        zip(new File(MyApp.zipFilePath + id + ".zip"), id + "/1.mp3");
        LoadFileBean b = new LoadFileBean();
        b.realmSet$id(id);
        b.realmSet$url("http://127.0.0.1/packages/" + id + ".zip");
        b.realmSet$packageType(type);
        b.realmSet$isLoadOver(loaded);
        // A downloaded row gets status 2, any other row 0.
        b.realmSet$statue(loaded ? 2 : 0);
        b.realmSet$isOverZip(unpacked);
        return b;
    }

    static File zip(File file, String... entries) throws Exception {
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(file))) {
            for (String e : entries) {
                z.putNextEntry(new ZipEntry(e));
                // Entries ending in "/" are folders and get no data.
                if (!e.endsWith("/")) z.write(e.getBytes("UTF-8"));
            }
        }
        return file;
    }
}
