/*
 * Holds two FieldSpec constants that are identical except for their field number, 0 and 1.
 */
package unnamed;

import java.io.Serializable;

public final class FieldDescriptors implements Serializable {
  public static final FieldSpec FIELD_ZERO_DESCRIPTOR = new FieldSpec((byte) 12, (short) 0);
  public static final FieldSpec FIELD_ONE_DESCRIPTOR = new FieldSpec((byte) 12, (short) 1);
}
