package architectury_inject_manas_queue_common_1e83a2c3570e4839b008aad0720faf96_31adec72d3011529a42dbfb5e0f5062a4233897ccaf98a548ec4e9ab5c6fb626common1001devjar;

/**
 * Holds platform-dependent values for this build.
 */
public final class PlatformMethods {
    /**
     * @return the name of the platform this build targets.
     */
    public static String getCurrentTarget() {
        // Returns the same constant on every call; nothing here reads the runtime.
        return "fabric";
    }
}
