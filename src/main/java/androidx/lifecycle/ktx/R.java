package androidx.lifecycle.ktx;

public final class R {

	// Suppresses default constructor, ensuring non-instantiability.
	private R() {
	}

	public static final class id {
		public static int view_tree_lifecycle_owner = 2131231166;

		// suppresses default constructor, ensuring non-instantiability.
		private id() {
		}
	}
}
