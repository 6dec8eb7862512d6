// Stand-in for PinEntryView (me.philio:pinentryview): PinEntryView, a PIN entry widget of N digit boxes fed
// by a hidden EditText. The digit count comes from the layout attribute numDigits (default 4); once that
// many digits are entered the OnPinEnteredListener is told the PIN.
package me.philio.pinentry;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PinEntryView extends LinearLayout {

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    private static final String MASK = "*";

    private final int digits;
    private final EditText editText;
    private OnPinEnteredListener onPinEnteredListener;

    public PinEntryView(Context context) {
        this(context, null);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        digits = numDigits(attrs);
        for (int i = 0; i < digits; i++) {
            TextView digitView = new TextView(context);
            digitView.setGravity(Gravity.CENTER);
            addView(digitView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        editText = new EditText(context);
        editText.setCursorVisible(false);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digits)});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < PinEntryView.this.digits; i++) {
                    ((TextView) getChildAt(i)).setText(i < s.length() ? MASK : "");
                }
                if (s.length() == PinEntryView.this.digits && onPinEnteredListener != null) {
                    onPinEnteredListener.onPinEntered(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(1, LayoutParams.MATCH_PARENT));
    }

    private static int numDigits(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("numDigits".equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeIntValue(i, 4);
                }
            }
        }
        return 4;
    }

    public void setOnPinEnteredListener(OnPinEnteredListener onPinEnteredListener) {
        this.onPinEnteredListener = onPinEnteredListener;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void clearText() {
        editText.setText("");
    }
}
