package com.zennerel.extensions.ads.gdt;

public final class R {
    public static final class xml {

        public static final int merge_gdt_file_path = 2131755013;
    }
}
