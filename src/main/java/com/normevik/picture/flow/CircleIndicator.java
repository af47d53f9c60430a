/*
 * A horizontal row of dot images marking the selected page. SetPageSize rebuilds the dots with the
 * first one selected. setCurrentItem then clamps the position into range and marks one dot as
 * selected.
 */
package com.normevik.picture.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevik.vcz.R;

public class CircleIndicator extends LinearLayout{
    ImageView[] dotImgs;
    int currentSize = 0;
    public CircleIndicator(Context context,AttributeSet ats)
    {
        super(context,ats);
        Init();
    }

    private void Init()
    {
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    private int GetSelectImage()
    {
        return R.drawable.content_red_point;
    }

    private int GetUnSelectImage()
    {
        return R.drawable.content_white_point;
    }

    public void setCurrentItem(int position)
    {

        // Clamps into range: with 3 dots, position 5 becomes 2, and -1 becomes 0. With 0 dots the
        // first step gives -1 and the second gives 0.
        if(position >= currentSize)
            position = currentSize - 1;
        if(position < 0)
            position = 0;

        if(dotImgs != null)
        {
            for(int i = 0;i < dotImgs.length;i++)
            {
                if(dotImgs[i] != null)
                {
                    if(position == i)
                        dotImgs[i].setImageResource(GetSelectImage());
                    else
                        dotImgs[i].setImageResource(GetUnSelectImage());
                }else{
                    // Stops at the first empty slot.
                    break;
                }
            }
        }
    }

    public void SetPageSize(final int size)
    {
        currentSize = size;
        //没有这句话 会出现操作几次后 圆点的大小以及位置不对的现象
        this.removeAllViewsInLayout();
        dotImgs = new ImageView[size];
        // Dot size and margins are raw pixels, not density-scaled units.
        LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(11,11);
        ip.setMargins(4, 3, 4, 3);
        for(int i = 0;i < size;i++)
        {
            dotImgs[i] = new ImageView(this.getContext());
            dotImgs[i].setScaleType(ImageView.ScaleType.FIT_XY);
            dotImgs[i].setLayoutParams(ip);

            if(i == 0)
                dotImgs[i].setImageResource(GetSelectImage());
            else
                dotImgs[i].setImageResource(GetUnSelectImage());

            // Each dot shares one LayoutParams object, so all dots have the same size and spacing.
            this.addView(dotImgs[i], ip);
        }

        this.requestLayout();
    }

}
