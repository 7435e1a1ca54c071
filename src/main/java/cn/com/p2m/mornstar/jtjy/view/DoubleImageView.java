/*
 * Builds a vertical pair of an image with a button beneath it, configured from MyImageView XML
 * attributes. Taps go to one DoubleImageViewClickListener: the image calls addImage and the button
 * calls deleteImage. Both children are created, sized and styled in the constructor. The public
 * setters later only toggle their visibility or swap the image. The listener must be set before
 * the first tap, because the click handlers call it directly.
 */
package cn.com.p2m.mornstar.jtjy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

/**
 * 加号和删除键的自定义view
 */

public class DoubleImageView extends LinearLayout {
    private ImageView iamgeView;
    private Button deleButton;

    private float mImageview_width;
    private float mImageview_height;
    private Drawable mImageview_background;

    private Drawable mButton_background;
    private float mButton_width;
    private float mButton_height;
    private int mButton_text_color;
    private float mButton_text_size;
    private String mButton_text_string;
    private boolean mButton_isshow;

    /**
     * Receives both tap callbacks; only one listener is kept, and a later call replaces the
     * earlier one.
     */
    private DoubleImageViewClickListener listener;

    public void setDoubleImageViewClickListener(DoubleImageViewClickListener listener) {
        this.listener = listener;
    }

    //监听接口
    public  interface  DoubleImageViewClickListener{
        void addImage();
        void deleteImage();
    }

    /**
     * This two-argument constructor is the only one, so the view is built from XML. Attributes are
     * read by position in the MyImageView styleable: indexes 0–2 feed the image and 3–9 feed the
     * button. Reordering that styleable changes what each read returns.
     */
    public DoubleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        // MyImageView属性按下标读取
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.MyImageView);
        // getDimension returns pixels already converted from the XML unit; when an attribute is
        // absent, the fallback 12 is taken as raw pixels.
        mImageview_width = ta.getDimension(0,12);
        mImageview_height= ta.getDimension(1,12);
        mImageview_background= ta.getDrawable(2);

        mButton_background= ta.getDrawable(5);
        mButton_width = ta.getDimension(3,12);
        mButton_height= ta.getDimension(4,12);
        mButton_text_color = ta.getColor(6,-16777216);
        mButton_text_size= ta.getDimension(7,12);
        mButton_text_string= ta.getString(8);
        // The button starts hidden unless this attribute is explicitly true.
        mButton_isshow = ta.getBoolean(9,false);
        // The TypedArray must be recycled after the last read; every value needed later has
        // already been copied into fields.
        ta.recycle();

        iamgeView = new ImageView(context);
        deleButton = new Button(context);

        // Float pixel sizes are truncated to int, so 48.75 becomes 48.
        LayoutParams params = new LayoutParams((int)mImageview_width,(int)mImageview_height);
        Logs.i("TAG","imageview宽高："+(int)mImageview_width+","+(int)mImageview_height);

        iamgeView.setLayoutParams(params);
        iamgeView.setImageDrawable(mImageview_background);

        LayoutParams paramsbutton = new LayoutParams((int)mButton_width,(int)mButton_height);
        Logs.i("TAG","button宽高："+(int)mButton_width+","+(int)mButton_height);
        deleButton.setLayoutParams(paramsbutton);
        deleButton.setBackground(mButton_background);

        if (mButton_isshow){
            deleButton.setVisibility(VISIBLE);
        }else {
            deleButton.setVisibility(GONE);
        }
        // With no text attribute the button gets no label and shows only its background.
        if (StringTools.isNotEmpty(mButton_text_string)){
            deleButton.setText(mButton_text_string);
        }
        // Pixel unit is used because mButton_text_size is already in pixels; the default unit
        // would scale it a second time.
        deleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mButton_text_size);
        deleButton.setTextColor(mButton_text_color);
        deleButton.setGravity(Gravity.CENTER);

        // Adding order fixes the vertical layout: image on top, button below.
        addView(iamgeView);
        addView(deleButton);

        iamgeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.addImage();
            }
        });
        deleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.deleteImage();
            }
        });
    }

    //设置imageiew是否展示
    public void setIamgeViewVisible(boolean isShow){
        if (isShow){
            iamgeView.setVisibility(VISIBLE);
        }else {
            iamgeView.setVisibility(GONE);
        }
    }

    public void setDeleButtonVisible(boolean isShow){
        if (isShow){
            deleButton.setVisibility(VISIBLE);
        }else {
            deleButton.setVisibility(GONE);
        }
    }

    /**
     * A null drawable is ignored and the current image stays, so this cannot clear the image.
     */
    public void setImageViewBackground(Drawable background){
        if (background!=null){
            iamgeView.setImageDrawable(background);
        }
    }


}
