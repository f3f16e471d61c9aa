/*
 * Carries a picked contact between screens as a Parcelable: writeToParcel writes the id and then
 * the name, and CREATOR reads them back in that same order.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact the picker returned: its numeric id as text and its name.
 */
public class ContactItem implements Parcelable {
    public String contactId;
    public String displayName;

    public ContactItem(String contactId, String displayName) {
        this.contactId = contactId;
        this.displayName = displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactId);
        dest.writeString(displayName);
    }

    public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {
        @Override
        public ContactItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first string read becomes contactId,
            // which matches the write order.
            return new ContactItem(in.readString(), in.readString());
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };
}
