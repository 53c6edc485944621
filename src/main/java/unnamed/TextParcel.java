/*
 * A Parcelable wrapper around one string that may be null. Equality and hashing use only text, and
 * writeToParcel writes it as field 2 inside one Analytics header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TextParcel extends ParcelableBase {

  public static final Parcelable.Creator<TextParcel> CREATOR = new TextParcelCreator();
  public final String text;

  public TextParcel() {
    this.text = null;
  }

  public TextParcel(String text) {
    this.text = text;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TextParcel)) {
      return false;
    }
    TextParcel textParcel = (TextParcel) obj;
    return ObjectHelper.equal(this.text, textParcel.text);
  }

  @Override
  public final int hashCode() {
    // Arrays.hashCode over a one-element array accepts a null text: it yields 31 * 1 + 0 = 31.
    return Arrays.hashCode(new Object[]{this.text});
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // finishObjectHeader takes the value that beginObjectHeader returns, so every field write must
    // sit between the two calls.
    int header = Analytics.beginObjectHeader(parcel, 20293);
    Analytics.writeString(parcel, 2, this.text);
    Analytics.finishObjectHeader(parcel, header);
  }
}
