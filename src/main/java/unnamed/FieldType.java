/*
 * Defines a fixed catalogue of field descriptors, each pairing a label, a slot count and a
 * ValueKind, and registers them in allTypes inside the static block. fromName resolves a label by
 * a case-insensitive scan of that list. When nothing matches, it builds a new, unregistered
 * descriptor instead of failing. The static block comes after every field initializer in the text,
 * so the list is complete before any lookup can run. toString joins label fragments with the three
 * fields for logging.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

public class FieldType
{
   /**
    * The descriptors are public but not final. Reassigning one later changes what callers read
    * from that field, but not the instance already held in allTypes.
    */
   public static FieldType dataType01 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType02 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType03 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType04 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType05 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   /**
    * Scalar descriptors differ only in label and slot count; this one and dataType06's later
    * siblings with 2, 3 or 4 slots are the exceptions to the usual single slot.
    */
   public static FieldType dataType06 = new FieldType(LabelResolver.decode(""), 4, ValueKind.SCALAR);
   public static FieldType dataType07 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType08 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType09 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType10 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType11 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType12 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType13 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType14 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType15 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType16 = new FieldType(LabelResolver.decode(""), 2, ValueKind.SCALAR);
   public static FieldType dataType17 = new FieldType(LabelResolver.decode(""), 2, ValueKind.SCALAR);
   public static FieldType dataType18 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType19 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   /**
    * From here on the kinds vary: TEXT, EMPTY, INDEXED and NESTED descriptors follow in groups,
    * each with two to four slots.
    */
   public static FieldType dataType20 = new FieldType(LabelResolver.decode(""), 2, ValueKind.TEXT);
   public static FieldType dataType21 = new FieldType(LabelResolver.decode(""), 4, ValueKind.EMPTY);
   public static FieldType dataType22 = new FieldType(LabelResolver.decode(""), 2, ValueKind.TEXT);
   public static FieldType dataType23 = new FieldType(LabelResolver.decode(""), 2, ValueKind.TEXT);
   public static FieldType dataType24 = new FieldType(LabelResolver.decode(""), 3, ValueKind.EMPTY);
   public static FieldType dataType25 = new FieldType(LabelResolver.decode(""), 2, ValueKind.EMPTY);
   public static FieldType dataType26 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   public static FieldType dataType27 = new FieldType(LabelResolver.decode(""), 2, ValueKind.INDEXED);
   public static FieldType dataType28 = new FieldType(LabelResolver.decode(""), 3, ValueKind.INDEXED);
   public static FieldType dataType29 = new FieldType(LabelResolver.decode(""), 2, ValueKind.INDEXED);
   public static FieldType dataType30 = new FieldType(LabelResolver.decode(""), 2, ValueKind.INDEXED);
   public static FieldType dataType31 = new FieldType(LabelResolver.decode(""), 2, ValueKind.NESTED);
   public static FieldType dataType32 = new FieldType(LabelResolver.decode(""), 3, ValueKind.NESTED);
   public static FieldType dataType33 = new FieldType(LabelResolver.decode(""), 2, ValueKind.NESTED);
   public static FieldType dataType34 = new FieldType(LabelResolver.decode(""), 2, ValueKind.NESTED);
   public static FieldType dataType35 = new FieldType(LabelResolver.decode(""), 2, ValueKind.SCALAR);
   public static FieldType dataType36 = new FieldType(LabelResolver.decode(""), 1, ValueKind.SCALAR);
   /**
    * Lookup order in fromName is the order of this list, so if two labels are equal ignoring case,
    * the one added earlier always wins.
    */
   static List<FieldType> allTypes = new ArrayList<>();
   public final String name;
   /**
    * Stored exactly as given; nothing here checks that it is positive.
    */
   public final int slotCount;
   public final ValueKind valueKind;

   /**
    * Building a descriptor here does not add it to allTypes, so fromName can never return it.
    */
   @RestrictTo({ RestrictTo.Scope.LIBRARY_GROUP })
   public FieldType(String name, int slotCount, ValueKind valueKind)
   {
      this.name = name;
      this.slotCount = slotCount;
      this.valueKind = valueKind;
   }

   /**
    * The scan is linear over allTypes. Each fallback call returns a fresh object, so
    * fromName("foo") twice gives two equal-looking but distinct instances, each with two slots and
    * kind TEXT.
    */
   @CheckResult
   static FieldType fromName(String name)
   {
      for (FieldType t : allTypes)
      {
         if (t.name.equalsIgnoreCase(name))
         {
            return t;
         }
      }

      // A null name matches nothing, because equalsIgnoreCase(null) is false. TextUtils.isEmpty
      // treats null as empty, so null and "" both yield an EMPTY descriptor whose name is "",
      // never null.
      return TextUtils.isEmpty(name) ? new FieldType("", 2, ValueKind.EMPTY) : new FieldType(name, 2, ValueKind.TEXT);
   }

   @Override
   public String toString()
   {
      // valueKind is rendered through its own toString; the label pieces around the fields are
      // resolved on every call.
      return LabelResolver.decode("") + this.name + "'" + LabelResolver.decode("") + this.slotCount + LabelResolver.decode("") + this.valueKind + "}";
   }
   static
   {

      // Replaces the list created by the field initializer, so only the entries added below exist.
      allTypes = new ArrayList<>();
      allTypes.add(dataType01);
      allTypes.add(dataType02);
      allTypes.add(dataType03);
      allTypes.add(dataType04);
      allTypes.add(dataType05);
      allTypes.add(dataType06);
      allTypes.add(dataType07);
      allTypes.add(dataType08);
      allTypes.add(dataType09);
      allTypes.add(dataType10);
      allTypes.add(dataType11);
      allTypes.add(dataType12);
      allTypes.add(dataType13);
      allTypes.add(dataType14);
      allTypes.add(dataType15);
      allTypes.add(dataType16);
      allTypes.add(dataType17);
      allTypes.add(dataType18);
      allTypes.add(dataType19);
      allTypes.add(dataType20);
      allTypes.add(dataType21);
      allTypes.add(dataType22);
      allTypes.add(dataType23);
      allTypes.add(dataType24);
      allTypes.add(dataType25);
      allTypes.add(dataType26);
      allTypes.add(dataType27);
      allTypes.add(dataType28);
      allTypes.add(dataType29);
      // Registration order, not field order, decides priority on a duplicate label; dataType31 is
      // added here ahead of dataType30.
      allTypes.add(dataType31);
      allTypes.add(dataType30);
      allTypes.add(dataType32);
      allTypes.add(dataType33);
      allTypes.add(dataType34);
      allTypes.add(dataType35);
      allTypes.add(dataType36);
   }
}
