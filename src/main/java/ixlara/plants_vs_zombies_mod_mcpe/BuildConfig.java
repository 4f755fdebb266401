package ixlara.plants_vs_zombies_mod_mcpe;

public final class BuildConfig {
    public static final String APPLICATION_ID = "ixlara.plants_vs_zombies_mod_mcpe";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 600;
    public static final String VERSION_NAME = "6.0.0";
}
