/*
 * A password entry that shows one rounded RoundLayout cell per allowed character beside a text
 * field from the inflated layout. setPasswordLength caps the text length, builds the cells,
 * installs a text watcher that fills the first n cells for n typed characters and forwards the
 * text to the listener, and makes a tap on the cell row refocus the field and ask for the
 * keyboard. It sizes the cells from getHeight, so it needs to run once the view has been measured.
 */
package com.aldatro.ppsd.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.databinding.LayRoundPasswordBinding;
import com.aldatro.ppsd.utils.Utils;

public class RoundPasswordView extends FrameLayout {

    public LayRoundPasswordBinding binding;
    /**
     * Number of cells and the maximum text length. The default is 6, and setPasswordLength
     * replaces it.
     */
    public int passwordLength = 6;
    public Context mContext;

    public RoundPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.lay_round_password, this, true);

        // Binding works on this view because inflate attached the layout's children to it.
        binding = LayRoundPasswordBinding.bind(this);

    }


    /**
     * Each cell is a square whose side equals this view's height, with margin on the left and
     * right. With height 48 px, length 6 and margin 4 px, there are six cells, each taking 56 px
     * including margins.
     */
    public void setPasswordLength(int length, int margin) {
        passwordLength = length;

        int sizePx = getHeight();
        InputFilter[] filters = new InputFilter[1];
        // The filter keeps the text no longer than the cell count, so the watcher never sees more
        // characters than there are cells.
        filters[0] = new InputFilter.LengthFilter(passwordLength);
        binding.editPwd.setFilters(filters);

        for (int i = 0; i < passwordLength; i++) {
            RoundLayout item = new RoundLayout(mContext);
            item.setStrokeWidth(Utils.dpToPx(1));
            item.setStrokeColor(
                    mContext.getColor(2131099728));
            item.setBackgroundColor(Color.TRANSPARENT);
            item.refreshRound(getHeight());

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(sizePx, sizePx);
            // 为每个视图添加边距
            LinearLayout.LayoutParams params = layoutParams;
            params.leftMargin = margin;
            params.rightMargin = margin;
            item.setLayoutParams(params);

            binding.layRound.addView(item);
        }

        binding.editPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This local holds the typed length and hides the field of the same name, which
                // the loop reaches through RoundPasswordView.this. With 6 cells and "123", cells 0
                // to 2 are filled and cells 3 to 5 turn transparent.
                int passwordLength = binding.editPwd.getText().toString().length();
                for (int i = 0; i < RoundPasswordView.this.passwordLength; i++) {
                    // Relies on the container's children, in order, being the cells added above.
                    RoundLayout item = (RoundLayout) binding.layRound.getChildAt(i);
                    if (passwordLength > i) {
                        item.setBackgroundColor(mContext.getColor(2131099728));
                    } else {
                        item.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                // The listener is optional; when it is null, nobody is notified.
                if (listener != null) {
                    listener.onText(binding.editPwd.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.layRound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editFocus();
            }
        });

    }

    public EditText getPasswordEdit() {
        return binding.editPwd;
    }

    public void resetEdit() {
        // Setting the text triggers the watcher, which clears every cell and passes the now-empty
        // text to the listener.
        binding.editPwd.setText("");
    }

    public void editFocus() {
        binding.editPwd.requestFocus();
        // Moves the cursor after the last character before asking the input method service to show
        // the keyboard.
        binding.editPwd.setSelection(binding.editPwd.getText().length());
        InputMethodManager imm = (InputMethodManager)
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.editPwd, 1);
    }

    /**
     * Receives the full text after each change; it is set through setOnTextChangedListener.
     */
    public OnTextChangedListener listener;

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTextChangedListener {
        void onText(String text);
    }

}
