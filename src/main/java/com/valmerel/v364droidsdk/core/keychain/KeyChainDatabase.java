package com.valmerel.v364droidsdk.core.keychain;

import app.core.ReflectiveValue;

import c1.c_2;

public abstract class KeyChainDatabase
extends c_2 {
    public static final Migration1To2 MIGRATION_1_2;
    public static final Migration2To3 MIGRATION_2_3;
    public static KeyChainDatabase instance;

    static {
        MIGRATION_1_2 = new Migration1To2();
        MIGRATION_2_3 = new Migration2To3();
    }

    public abstract ReflectiveValue plantDao();

    private static class Migration1To2
    extends d1.a_2 {
        public Migration1To2() {
            super(1, 2);
        }

        @Override
        public final void a(h1.a_2 database) {
            // A NOT NULL column added by ALTER TABLE needs a default. Rows that existed before
            // this step get resCode 1 and lastUpdate 0.
            database.a("ALTER TABLE plant  ADD COLUMN resCode INTEGER NOT NULL default 1");
            database.a("ALTER TABLE plant  ADD COLUMN lastUpdate INTEGER NOT NULL default 0");
        }
    }

    private static class Migration2To3
    extends d1.a_2 {
        public Migration2To3() {
            super(2, 3);
        }

        @Override
        public final void a(h1.a_2 database) {
            // This column has no NOT NULL, so rows from before this step hold a NULL plantName.
            database.a("ALTER TABLE plant  ADD COLUMN plantName TEXT");
        }
    }
}
