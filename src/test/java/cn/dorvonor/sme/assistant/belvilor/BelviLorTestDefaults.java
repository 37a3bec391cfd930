package cn.dorvonor.sme.assistant.belvilor;

/** The account that DispatchActivity signs in with when none is stored (its own fallback). */
final class BelviLorTestDefaults {
    static final String USER = "demo_account";
    static final String PASSWORD = "YOUR_PASSWORD";

    private BelviLorTestDefaults() {
    }
}
