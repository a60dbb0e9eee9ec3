package androidx.savedstate.ktx;

public final class R {

	// Suppresses default constructor, ensuring non-instantiability.
	private R() {
	}

	public static final class id {
		public static int view_tree_saved_state_registry_owner = 2131231168;

		// suppresses default constructor, ensuring non-instantiability.
		private id() {
		}
	}
}
