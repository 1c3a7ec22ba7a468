/*
 * A row with an icon, a name and four choice buttons, of which one is drawn in the selected style.
 * Construction runs initAttributes, which inflates the layout, reads colors, backgrounds, the
 * icon, the name and a starting type from XML, and then applies them. setType first resets all
 * four buttons to the normal style and then highlights the chosen one. Button clicks go through
 * selectType, which keeps the previous choice in lastType and reports the new one to an optional
 * listener.
 */
package com.zaldefen.ulifeplus.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haojingled.HomeLight.R;

public class CommonItemMotionView extends RelativeLayout implements
		View.OnClickListener {
	private ImageView iconView;
	private MarqueeTextView nameView;
	private TextView choiceButton1;
	private TextView choiceButton2;
	private TextView choiceButton3;
	private TextView choiceButton4;

	/**
	 * type is the index of the highlighted button, from 0 to 3. lastType is the value type held
	 * just before the latest setType call.
	 */
	private int type;
	private int lastType;
	private OnItemSelectedListener listener;

	private int iconResId;
	private int selectedTextColor;
	private int normalTextColor;
	private int selectedBackground;
	private int normalBackground;

	public interface OnItemSelectedListener {
		void onItemSelected(int type);
	}

	public CommonItemMotionView(Context context) {
		this(context, null);
	}

	public CommonItemMotionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonItemMotionView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CommonItemMotionView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttributes(context, attrs);
	}

	/**
	 * Instance initializers run right after the super constructor returns, so textSize is already
	 * 12 when initAttributes reaches initView and updateTextSize. The value goes to
	 * TextView.setTextSize, which reads it in scaled pixels.
	 */
	private float textSize=12.0F;
	private void updateTextSize(){
		choiceButton1.setTextSize(textSize);
		choiceButton2.setTextSize(textSize);
		choiceButton3.setTextSize(textSize);
		choiceButton4.setTextSize(textSize);
	}
	
	public void setTextSize(float textSize){
		this.textSize=textSize;
		updateTextSize();
	}
	
	private void initView(Context context) {
		View view = inflate(context, R.layout.widget_common_item_motion, this);
		iconView = (ImageView) view.findViewById(R.id.img_item_icon);
		nameView = (MarqueeTextView) view.findViewById(R.id.txt_item_name);
		if(getResources().getBoolean(R.bool.is_voxx)){//设置设备名称字体大小
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.w_32px));
		}
		choiceButton1 = (TextView) view.findViewById(R.id.btn_choose_1);
		choiceButton2 = (TextView) view.findViewById(R.id.btn_choose_2);
		choiceButton3 = (TextView) view.findViewById(R.id.btn_choose_3);
		choiceButton4 = (TextView) view.findViewById(R.id.btn_choose_4);

		choiceButton1.setOnClickListener(this);
		choiceButton2.setOnClickListener(this);
		choiceButton3.setOnClickListener(this);
		choiceButton4.setOnClickListener(this);
		
		
		updateTextSize();
	}

	private void applyTextColor(TextView view, int textColor) {
		view.setTextColor(textColor);
	}

	/**
	 * Resets all four buttons to the unselected color and background, so only the one restyled
	 * afterwards by setType stands out.
	 */
	private void refreshButtons() {
		applyTextColor(choiceButton1, normalTextColor);
		applyTextColor(choiceButton2, normalTextColor);
		applyTextColor(choiceButton3, normalTextColor);
		applyTextColor(choiceButton4, normalTextColor);
		
		applyBackground(choiceButton1, normalBackground);
		applyBackground(choiceButton2, normalBackground);
		applyBackground(choiceButton3, normalBackground);
		applyBackground(choiceButton4, normalBackground);
	}

	private void applyBackground(TextView textView, int drawableId) {
		// An id of 0 means no drawable was given in XML, so a transparent background is used
		// instead of looking up id 0.
		if (drawableId == 0) {
			textView.setBackground(new ColorDrawable(Color.TRANSPARENT));
		} else {
			textView.setBackgroundResource(drawableId);
		}
	}

	/**
	 * type and lastType change even when pos is outside 0 to 3. In that case all buttons stay in
	 * the normal style and only a warning is logged, tagged with the row's name text.
	 */
	private void setType(int pos) {
		TextView textView = null;
		lastType = type;
		type = pos;
		refreshButtons();
		switch (pos) {
		case 0:
			textView = choiceButton1;
			break;
		case 1:
			textView = choiceButton2;
			break;
		case 2:
			textView = choiceButton3;
			break;
		case 3:
			textView = choiceButton4;
			break;
		}
		if (textView == null) {
			Log.w(getName(), "Unkown Type!!!");
		} else {
			applyTextColor(textView, selectedTextColor);
			applyBackground(textView, selectedBackground);
		}
	}

	/**
	 * The listener is told on every call, even when pos equals the current type. Calling setType
	 * alone restyles the buttons without notifying anyone.
	 */
	public void selectType(int pos) {
		setType(pos);
		if (this.listener != null) {
			this.listener.onItemSelected(pos);
		}
	}

	protected void initAttributes(Context context, AttributeSet attrs) {
		// The layout is inflated before any attribute is read, because the steps after the
		// attribute block write into the inflated views.
		initView(context);
		CharSequence name = null;
		// Without an AttributeSet, nameColor stays 0, which as an ARGB color is fully transparent.
		int nameColor = 0;
		// Button 4, at index 3, is the default both when there are no attributes and when the
		// attribute at index 11 is missing.
		type = 3;
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					com.zaldefen.ulifeplus.R.styleable.CommonItemMotionView, 0, 0);
			if (typedArray != null) {
				try {
					name = typedArray
							.getText(R.styleable.CommonItemMotionView_civ_name);
					nameColor = typedArray
							.getColor(
									R.styleable.CommonItemMotionView_civ_name_color,
									getResources().getColor(R.color._242522));

					type = typedArray.getInt(R.styleable.CommonItemMotionView_civ_type,3);
					iconResId = typedArray.getResourceId(R.styleable.CommonItemMotionView_civ_icon, 0);
					typedArray.getString(R.styleable.CommonItemMotionView_civ_choice1);
					typedArray.getString(R.styleable.CommonItemMotionView_civ_choice2);
					typedArray.getString(R.styleable.CommonItemMotionView_civ_choice3);
					typedArray.getString(R.styleable.CommonItemMotionView_civ_choice4);
					selectedTextColor = typedArray.getColor(
							R.styleable.CommonItemMotionView_civ_selected_text_color,
							getResources().getColor(R.color.white));
					normalTextColor = typedArray
							.getColor(
									R.styleable.CommonItemMotionView_civ_normal_text_color,
									getResources().getColor(R.color.black));
					selectedBackground = typedArray
							.getResourceId(
									R.styleable.CommonItemMotionView_civ_selected_bg,
									0);
					normalBackground = typedArray
							.getResourceId(
									R.styleable.CommonItemMotionView_civ_normal_bg,
									0);
				} finally {
					typedArray.recycle();
				}
			}
		}
		// lastType is set here and again inside setType, so both fields are equal after
		// construction. getLastType only differs from getType after a later selection.
		lastType = type;
		nameView.setTextColor(nameColor);
		// The row itself also uses this listener, but onClick only acts on views whose id is one
		// of the four button ids.
		setOnClickListener(this);
		setName(name);
		setIcon(iconResId);
		setType(type);
	}

	public int getLastType() {
		return lastType;
	}

	public String getName() {
		return nameView.getText().toString();
	}

	public int getType() {
		return type;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_choose_1:
			selectType(0);
			break;
		case R.id.btn_choose_2:
			selectType(1);
			break;
		case R.id.btn_choose_3:
			selectType(2);
			break;
		case R.id.btn_choose_4:
			selectType(3);
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Puts the drawable in the icon's background, not its image source. An id of 0 gives a
	 * transparent background.
	 */
	public void setIcon(@DrawableRes int drawableId) {
		if (drawableId == 0) {
			iconView.setBackgroundDrawable(new ColorDrawable(
					Color.TRANSPARENT));
		} else {
			iconView.setBackgroundResource(drawableId);
		}
	}

	public void setName(@StringRes int stringId) {
		nameView.setText(getResources().getString(stringId));
	}

	public void setName(@Nullable CharSequence name) {
		nameView.setText(name);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}
}
