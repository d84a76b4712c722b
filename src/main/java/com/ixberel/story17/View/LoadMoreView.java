/*
 * A footer view that inflates the load_more layout into itself and starts with the progress bar
 * shown and the button hidden. Button clicks are forwarded to the OnResetListener given to
 * setLoadMoreListener.
 */
package com.ixberel.story17.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixberel.story17.R;

public class LoadMoreView extends RelativeLayout {
    Button loadMoreButton;
    ProgressBar progressBar;
    OnResetListener loadMoreListener;
    public LoadMoreView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.load_more, this, true);
        loadMoreButton = findViewById(R.id.loadMoreButton);
        progressBar = findViewById(R.id.progressBar);

        loadMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from this call, including when no listener has been set, is
                    // caught and ignored inside the click handler.
                    loadMoreListener.onReset();
                }catch (Exception i){}
            }
        });
        progressBar.setVisibility(View.VISIBLE);
        loadMoreButton.setVisibility(View.GONE);
    }
    /**
     * This constructor only calls super, so no layout is inflated and the button and progress bar
     * fields stay null.
     */
    public LoadMoreView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public void setLoadMoreListener(OnResetListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
