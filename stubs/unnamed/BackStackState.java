// Stand-in for the support library's saved back stack entry: it carries the entry's name and index.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only name and index, unlike the support library's, which also parcels operations and
 * breadcrumbs.
 */
final class BackStackState implements Parcelable {
    final String name;
    final int index;

    BackStackState(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(index);
    }

    public static final Creator<BackStackState> CREATOR = new Creator<BackStackState>() {
        @Override
        public BackStackState createFromParcel(Parcel in) {
            return new BackStackState(in.readString(), in.readInt());
        }

        @Override
        public BackStackState[] newArray(int size) {
            return new BackStackState[size];
        }
    };
}
