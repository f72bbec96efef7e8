// Stand-in for Realm's io.realm.Realm: the served Realm loads a native library that exists only for Android.
// Keeps the rows in memory, one list per class; the objects it finds are the stored ones, so changes made to
// them stay. commitTransaction writes every table as JSON (Gson over the beans' fields) to the file named by
// the configuration in the app's files dir, and getDefaultInstance reads that file back, so rows survive a restart.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Gson GSON = new Gson();
    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    private final File file;
    // Tables as last read or written, by class name; turned into objects when their class is first used.
    private final JsonObject stored;
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    private Realm(File file, JsonObject stored) {
        this.file = file;
        this.stored = stored;
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        File file = new File(context.getFilesDir(), defaultConfiguration.name);
        try {
            JsonObject stored = file.exists()
                    ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
            return new Realm(file, stored);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, (List<E>) (List<?>) table(clazz));
    }

    // Changes are applied to the stored objects at once; nothing to start.
    public void beginTransaction() {
    }

    public void commitTransaction() {
        synchronized (Realm.class) {
            for (Map.Entry<Class<?>, List<Object>> t : tables.entrySet()) {
                stored.add(t.getKey().getName(), GSON.toJsonTree(t.getValue()));
            }
            try {
                Files.write(file.toPath(), GSON.toJson(stored).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // Stores a copy, in place of the row with the same primary key if there is one.
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        E copy = copy(object);
        if (copy instanceof RealmObject) {
            ((RealmObject) copy).realm = this;
        }
        List<Object> table = table(copy.getClass());
        Field key = primaryKey(copy.getClass());
        for (int i = 0; key != null && i < table.size(); i++) {
            if (Objects.equals(get(table.get(i), key.getName()), get(copy, key.getName()))) {
                table.set(i, copy);
                return copy;
            }
        }
        table.add(copy);
        return copy;
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) {
            copyToRealmOrUpdate(o);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copy(realmObject);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E e : realmObjects) {
            copies.add(copy(e));
        }
        return copies;
    }

    // Rows are kept in memory and written at each commit; nothing to release.
    public void close() {
    }

    void remove(Object object) {
        table(object.getClass()).removeIf(o -> o == object);
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            if (stored.has(clazz.getName())) {
                for (JsonElement row : stored.getAsJsonArray(clazz.getName())) {
                    Object o = GSON.fromJson(row, clazz);
                    if (o instanceof RealmObject) {
                        ((RealmObject) o).realm = this;
                    }
                    table.add(o);
                }
            }
            tables.put(clazz, table);
        }
        return table;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return f;
                }
            }
        }
        return null;
    }

    // Value of the field declared with this name in the object's class or one of its superclasses.
    static Object get(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
    }
}
