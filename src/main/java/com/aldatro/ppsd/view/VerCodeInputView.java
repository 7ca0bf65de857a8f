/*
 * Builds a row of code boxes, one per expected character, and lays an EditText with hidden text
 * over them so that only the EditText takes input. The constructor reads styled attributes, then
 * initViews builds the boxes and the EditText. Each edit runs textWatcher, which copies the i-th
 * typed character into the TextView of the i-th box. Once the text reaches inputNum characters,
 * the watcher passes it to the OnCompleteListener. setAutoWidth defers spacing to the next measure
 * pass, where resetMargin spreads the spare width over the gaps between boxes.
 */
package com.aldatro.ppsd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.utils.Utils;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VerCodeInputView extends FrameLayout {
    public EditText editText;
    /**
     * All sizes are in pixels; inputHeight and inputWidth come from one attribute, so each box is
     * square.
     */
    public int inputNum, inputHeight, inputWidth, textSize, textColor, editTextBg, inputType, childPadding;
    /**
     * Holds the box containers, not the TextViews; the TextView of each box is its child at index
     * 0.
     */
    public List<LinearLayout> textViewList;
    /**
     * While null, completion is not reported.
     */
    public OnCompleteListener listener;

    public VerCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices within the VerCodeInputView styleable
        TypedArray type = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VerCodeInputView, defStyleAttr, 0);
        // Defaults are six boxes of 50dp, no padding, #333333 text at 26sp, and numeric input.
        // Each index passed to a getter must match its position in R.styleable.VerCodeInputView.
        inputNum = type.getInteger(3, 6);
        inputHeight = inputWidth = type.getDimensionPixelSize(8, Utils.dpToPx(50));
        childPadding = type.getDimensionPixelSize(4, Utils.dpToPx(0));
        textColor = type.getColor(5, Color.parseColor("#333333"));
        // The size is converted to pixels here, so later calls apply it with COMPLEX_UNIT_PX and
        // no second scaling.
        textSize = type.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, context.getResources().getDisplayMetrics()));
        editTextBg = type.getResourceId(1, R.drawable.shape_login_et);
        inputType = type.getInt(7, InputType.TYPE_CLASS_NUMBER);
        // Recycle only after every attribute has been read.
        type.recycle();
        // The list must exist before initViews, which clears and fills it.
        textViewList = new ArrayList<>(inputNum);
        initViews();
    }

    public final void initViews() {
        textViewList.clear();
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(Utils.dpToPx(15), 0, Utils.dpToPx(15), 0);
        addView(linearLayout);
        for (int i = 0; i < inputNum; i++) {
            ShadowLinearLayout shadowLinearLayout = new ShadowLinearLayout(getContext());
            LayoutParams params1 = new LayoutParams(inputWidth, inputHeight);
            // The first and last boxes get a 10dp outer margin, and every box gets 10dp above and
            // below; inner gaps start at zero and only resetMargin widens them.
            params1.setMargins(i == 0 ? Utils.dpToPx(10) : 0, Utils.dpToPx(10), i == inputNum - 1 ? Utils.dpToPx(10) : 0, Utils.dpToPx(10));
            shadowLinearLayout.setLayoutParams(params1);
            shadowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            shadowLinearLayout.setRadius(30);
            shadowLinearLayout.setShadowElevation(10);
            shadowLinearLayout.setShadowAlpha(0.8f);
            shadowLinearLayout.setGravity(Gravity.CENTER);
            shadowLinearLayout.setBackgroundColor(Color.WHITE);
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(inputWidth, inputHeight);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setGravity(Gravity.CENTER);
            // Each box shows at most one character.
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            textView.setInputType(inputType);
            textView.setId(i);
            shadowLinearLayout.addView(textView);
            linearLayout.addView(shadowLinearLayout);
            textViewList.add(shadowLinearLayout);
        }
        // Invisible input field laid over the boxes that actually receives the typed code
        editText = new EditText(getContext());
        // The EditText spans the full width at box height and is added last, so it sits above the
        // boxes and a tap over the row lands on it.
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, inputHeight);
        editText.setLayoutParams(params1);
        // The tiny size, together with the text color set below, keeps the typed characters from
        // showing over the boxes.
        editText.setTextSize(0.01f);
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Caps input at inputNum characters, so the watcher never gets more characters than there
        // are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputNum)});
        editText.setInputType(inputType);
        editText.setTextColor(ContextCompat.getColor(getContext(), R.color.none));
        editText.setBackground(null);
        // textWatcher is a field initializer, so it is already set when the constructor reaches
        // this call, even though it is declared further down.
        editText.addTextChangedListener(textWatcher);
        addView(editText);
        initListener();
    }

    public void clearEditText() {
        editText.setText("");
    }

    public final void initListener() {
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {

                return true;
            }
        });
    }

    public boolean isAuto = false;

    /**
     * The width is not known until measuring, so the spacing is only worked out in onMeasure.
     */
    public void setAutoWidth() {
        isAuto = true;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // isAuto is cleared first, so one setAutoWidth call triggers exactly one resetMargin run
        // and later measures leave the margins alone.
        if (isAuto && width > 0) {
            isAuto = false;
            resetMargin(width);
        }
    }

    public final void resetMargin(int width) {
        if (width > 0) {
            // Example: width 1000, six boxes of 100 and a 50dp allowance of 50px give right = 1000
            // - 600 - 50 = 350. Each of the 5 gaps is then 350 / 5 = 70, and integer division
            // drops any remainder.
            int right = width - inputNum * inputWidth - Utils.dpToPx(50);
            // Spacing is skipped when the boxes leave no spare width or there is only one box; the
            // check also prevents dividing by zero.
            if (right > 0 && inputNum > 1) {
                childPadding = right / (inputNum - 1);
                int size = textViewList.size();
                for (int i = 0; i < size; i++) {
                    View textView = textViewList.get(i);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    // The last box gets no right margin, so inputNum - 1 gaps share the spare
                    // width.
                    if (i != inputNum - 1)
                        layoutParams.rightMargin = childPadding;
                    layoutParams.gravity = Gravity.CENTER;
                    textView.setLayoutParams(layoutParams);
                    textView.getLayoutParams().height = inputHeight;
                    textView.getLayoutParams().width = inputWidth;
                }
                editText.getLayoutParams().height = inputHeight;
            }
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = editText.getText() == null ? "" : editText.getText().toString();
            // Long-press and the cursor are turned off while any text exists and come back when
            // the field is empty.
            if (text.length() > 0) {
                editText.setLongClickable(false);
                editText.setCursorVisible(false);
            } else {
                editText.setLongClickable(true);
                editText.setCursorVisible(true);
            }
            int size = textViewList.size();
            for (int i = 0; i < size; i++) {
                LinearLayout linearLayout = textViewList.get(i);
                TextView textView = (TextView) linearLayout.getChildAt(0);
                // Every box is deselected first and reselected only if it gets a character.
                // Example: with text "12" and six boxes, boxes 0 and 1 show 1 and 2 and are
                // selected, while boxes 2 to 5 are blank and unselected.
                textView.setSelected(false);

                if (i < text.length()) {
                    textView.setSelected(true);
                    textView.setText(String.valueOf(text.charAt(i)));
                } else {
                    textView.setText("");
                }
            }
            // The listener sees the full code after the boxes above are refreshed.
            if (listener != null && text.length() >= inputNum)
                listener.onComplete(text);
        }
    };

    /**
     * Returns whatever has been typed so far, which may be shorter than inputNum.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public EditText getEditView() {
        return editText;
    }

    /**
     * Pass null to stop completion callbacks.
     */
    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onComplete(String text);
    }

}
