// Stand-in for Realm's io.realm.RealmConfiguration (the Realm Java SDK's native library cannot load
// on the JVM). It names the in-memory store a Realm opens (one store a file name in this process)
// and carries the settings the store honours: schema version (a changed version empties the store
// when deleteRealmIfMigrationNeeded is set), and whether the UI thread may write or query.
// The encryption key is checked for Realm's 64-byte length and kept; nothing is written to disk.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String realmFileName;
    private final byte[] encryptionKey;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;
    private final boolean allowWritesOnUiThread;
    private final boolean allowQueriesOnUiThread;
    private final List<Object> modules;

    private RealmConfiguration(Builder b) {
        realmFileName = b.fileName;
        encryptionKey = b.key;
        schemaVersion = b.schemaVersion;
        deleteRealmIfMigrationNeeded = b.deleteRealmIfMigrationNeeded;
        allowWritesOnUiThread = b.allowWritesOnUiThread;
        allowQueriesOnUiThread = b.allowQueriesOnUiThread;
        modules = Collections.unmodifiableList(new ArrayList<>(b.modules));
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public byte[] getEncryptionKey() {
        return encryptionKey == null ? null : encryptionKey.clone();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public boolean isAllowWritesOnUiThread() {
        return allowWritesOnUiThread;
    }

    public boolean isAllowQueriesOnUiThread() {
        return allowQueriesOnUiThread;
    }

    public static class Builder {
        private String fileName = DEFAULT_REALM_NAME;
        private byte[] key;
        private long schemaVersion = 0;
        private boolean deleteRealmIfMigrationNeeded;
        private boolean allowWritesOnUiThread = false;
        private boolean allowQueriesOnUiThread = true;
        private final List<Object> modules = new ArrayList<>();

        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            fileName = filename;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null) {
                throw new IllegalArgumentException("A non-null key must be provided");
            }
            if (key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes. Yours was: " + key.length);
            }
            this.key = key.clone();
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            allowWritesOnUiThread = allow;
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allow) {
            allowQueriesOnUiThread = allow;
            return this;
        }

        /** Every model class on the class path is in the schema here, so modules are only kept. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            // Any object, null included, is kept here as given; Realm's builder instead rejects
            // with IllegalArgumentException a module whose class is not annotated with
            // @RealmModule.
            modules.clear();
            modules.add(baseModule);
            Collections.addAll(modules, additionalModules);
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
