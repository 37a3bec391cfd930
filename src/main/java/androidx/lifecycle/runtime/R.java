package androidx.lifecycle.runtime;

public final class R {

    public static final class id {
        public static final int view_tree_lifecycle_owner = 2131301989;

        private id() {
        }
    }

    private R() {
    }
}
