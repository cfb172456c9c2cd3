/*
 * Sets text and the start drawable on a TextView for data binding, skipping work that would change
 * nothing. setText first checks identity, then uses equals for Spanned text, or a
 * character-by-character compare through haveContentsChanged for plain text.
 */
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.support.annotation.RestrictTo;
import android.text.Spanned;
import android.widget.TextView;

/**
 * RestrictTo limits the class to its own library group.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY})
public class TextViewBindingAdapter {

    // Calls setText only when the text would actually change. A null text counts as equal to an
    // empty current text, so nothing is set.
    public static void setText(TextView textView, CharSequence text) {
        final CharSequence oldText = textView.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Spanned text is compared with equals so that a change in spans alone still sets it.
        // Other text is compared by characters only.
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return; // No change in the spans, so don't set anything.
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return; // No content changes, so don't set anything.
        }
        textView.setText(text);
    }

    // Returns true when exactly one side is null, or the lengths or any character differ. Two
    // nulls count as equal.
    private static boolean haveContentsChanged(CharSequence text1, CharSequence text2) {
        // Example: new text null against current "hi" differs here, so setText(null) runs; null
        // against "" was already stopped by the empty-text check in setText.
        if ((text1 == null) != (text2 == null)) {
            return true;
        }
        if (text1 == null) {
            return false;
        }
        final int length1 = text1.length();
        if (length1 != text2.length()) {
            return true;
        }
        // The lengths match, so both sides can be read up to length1: "abc" against "abd" differs
        // at index 2 and returns true.
        for (int i = 0; i < length1; i++) {
            if (text1.charAt(i) != text2.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    // Bounds become (0, 0, intrinsic width, intrinsic height). A null drawable is left alone, so
    // passing null still clears the slot.
    private static void setIntrinsicBounds(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    // Replaces only the start drawable and keeps the other three. Bounds are set first because
    // setCompoundDrawables draws with the drawable's existing bounds.
    public static void setDrawableStart(TextView textView, Drawable drawable) {
        setIntrinsicBounds(drawable);
        // getCompoundDrawables returns four entries in left, top, right, bottom order; entries 1
        // to 3 are passed back so they stay as they were.
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
    }
}
