// Stand-in for the support library's saved back stack entry: it carries the entry's name and index.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class u implements Parcelable {
    final String name;
    final int index;

    u(String name, int index) {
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

    public static final Creator<u> CREATOR = new Creator<u>() {
        @Override
        public u createFromParcel(Parcel in) {
            return new u(in.readString(), in.readInt());
        }

        @Override
        public u[] newArray(int size) {
            return new u[size];
        }
    };
}
