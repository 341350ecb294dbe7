package com.ixrivik.gameleader.ui.logic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import cn.valronor.android.util.L;

import com.ixrivik.gameleader.R;

public class LabelLoader
{
    private static String TAG = LabelLoader.class.getSimpleName();
    public static void setLabelStyle(Context context,TextView label,int type)
    {
        // Only types 1 to 6 are styled; any other value is logged and leaves the label unchanged.
        if(type<=6&&type>=1)
        {
            label.setBackgroundResource(R.drawable.label_shape);
            TypedArray ta= context.getResources().obtainTypedArray(R.array.label_color_arr);
            // Types are 1-based, so type 3 reads index 2 of label_color_arr. A missing color
            // yields 0.
            int color= ta.getColor(type-1,0);
            ta.recycle();
            // This cast assumes label_shape inflates as a GradientDrawable. Stroke and text share
            // one color; mutate keeps the stroke off the state other labels share.
            GradientDrawable gd=(GradientDrawable)label.getBackground().mutate();
            gd.setStroke(2,color);
            label.setTextColor(color);
        }else
        {
            L.logError(TAG,"this type is not surported");
        }
    }

}
