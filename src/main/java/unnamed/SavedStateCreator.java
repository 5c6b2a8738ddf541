/*
 * A single Parcelable creator class whose byte type selects which saved-state class it rebuilds.
 * Both createFromParcel overloads and newArray switch on the same codes 0 to 15, and any other
 * value falls to the pager state. The overloads differ only in the class loader they pass on.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
	/**
	 * Selects the target class in all three methods; codes outside 0 to 15, negatives included,
	 * select the pager state.
	 */
	public final byte type;

	public SavedStateCreator(byte b) {
		this.type = b;
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// This overload has no loader, so null is passed on to every reader.
		return switch (type) {
			case 0 -> {
				// Case 0 reads one nested parcelable and yields the shared empty state only when
				// it is null.
				var superState = parcel.readParcelable(null);
				EmptyViewState result = null;
				if (superState == null) {
					result = ViewStateBase.EMPTY_STATE;
				} else {
					// result keeps its null initial value in this branch, so the caller receives
					// null after the log call.
					Log2.error("superState must be null");
				}
				yield result;
			}
			case 1 -> new ToolbarSavedState(parcel, null);
			case 2 -> new CheckableSavedState(parcel, null);
			case 3 -> new DrawerSavedState(parcel, null);
			case 4 -> new PaneSavedState(parcel, null);
			case 5 -> new BundleParcel(parcel, null);
			case 6 -> new MenuSavedState(parcel, null);
			case 7 -> new NavigationSavedState(parcel, null);
			case 8 -> new ChipSavedState(parcel, null);
			case 9 -> new SearchSavedState(parcel, null);
			case 10 -> new SliderSavedState(parcel, null);
			case 11 -> new TabSavedState(parcel, null);
			case 12 -> new TextInputSavedState(parcel, null);
			case 13 -> new SheetSavedState(parcel, null);
			case 14 -> new SwipeSavedState(parcel, null);
			case 15 -> new ScrollSavedState(parcel, null);
			// The pager state first reads through its constructor, then reads id, index and child
			// state in that order, which must match the order in which they were written.
			default -> {
				var savedState = new PagerSavedState(parcel, null);
				savedState.id = parcel.readInt();
				savedState.index = parcel.readInt();
				savedState.childState = parcel.readParcelable(null);
				yield savedState;
			}
		};
	}

	@Override
	public final Object[] newArray(int size) {
		return switch (type) {
			case 0 -> new ViewStateBase[size];
			case 1 -> new ToolbarSavedState[size];
			case 2 -> new CheckableSavedState[size];
			case 3 -> new DrawerSavedState[size];
			case 4 -> new PaneSavedState[size];
			case 5 -> new BundleParcel[size];
			case 6 -> new MenuSavedState[size];
			case 7 -> new NavigationSavedState[size];
			case 8 -> new ChipSavedState[size];
			case 9 -> new SearchSavedState[size];
			case 10 -> new SliderSavedState[size];
			case 11 -> new TabSavedState[size];
			case 12 -> new TextInputSavedState[size];
			case 13 -> new SheetSavedState[size];
			case 14 -> new SwipeSavedState[size];
			case 15 -> new ScrollSavedState[size];
			default -> new PagerSavedState[size];
		};
	}

	@Override
	public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
		// Same mapping as the loader-less overload, with the caller's class loader passed to every
		// reader.
		return switch (type) {
			case 0 -> {
				var superState = parcel.readParcelable(classLoader);
				// Here result is assigned in both branches instead of relying on an initial null.
				EmptyViewState result;
				if (superState == null) {
					result = ViewStateBase.EMPTY_STATE;
				} else {
					Log2.error("superState must be null");
					result = null;
				}
				yield result;
			}
			case 1 -> new ToolbarSavedState(parcel, classLoader);
			case 2 -> new CheckableSavedState(parcel, classLoader);
			case 3 -> new DrawerSavedState(parcel, classLoader);
			case 4 -> new PaneSavedState(parcel, classLoader);
			case 5 -> new BundleParcel(parcel, classLoader);
			case 6 -> new MenuSavedState(parcel, classLoader);
			case 7 -> new NavigationSavedState(parcel, classLoader);
			case 8 -> new ChipSavedState(parcel, classLoader);
			case 9 -> new SearchSavedState(parcel, classLoader);
			case 10 -> new SliderSavedState(parcel, classLoader);
			case 11 -> new TabSavedState(parcel, classLoader);
			case 12 -> new TextInputSavedState(parcel, classLoader);
			case 13 -> new SheetSavedState(parcel, classLoader);
			case 14 -> new SwipeSavedState(parcel, classLoader);
			case 15 -> new ScrollSavedState(parcel, classLoader);
			default -> {
				var savedState = new PagerSavedState(parcel, classLoader);
				savedState.id = parcel.readInt();
				savedState.index = parcel.readInt();
				savedState.childState = parcel.readParcelable(classLoader);
				yield savedState;
			}
		};
	}
}
