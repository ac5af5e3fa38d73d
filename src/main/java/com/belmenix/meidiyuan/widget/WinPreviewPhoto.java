/*
 * Full-screen dialog that previews either one image in a zoomable PhotoView or a list of images in
 * a ViewPager with a "current/total" counter. The constructor inflates the layout and binds the
 * views once; callers then pass data through one of the setDataPicture overloads, each of which
 * shows its own view and hides the other, and open or close the dialog with show(boolean). Both
 * paths load through Glide with the app's default load icon as fallback.
 */
package com.belmenix.meidiyuan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.Calendar;
import java.util.List;

public class WinPreviewPhoto extends Dialog {

    private Context mContext;
    private View mLoadView;
    private TextView txtCount;
    private PhotoView viewPhoto;
    private ViewPager mViewPager;
    private Activity activity;
    /**
     * defaultImg is the placeholder and error image for the single-image load and the empty-list
     * case; sizeImg holds the list length shown in the counter.
     */
    private int defaultImg,sizeImg;
    private final Handler handler;
    private boolean rotating = false;

    public WinPreviewPhoto(Context context, Activity act) {
        super(context, R.style.dialog_bottom);
        handler = new Handler();
        mContext = context;
        activity = act;
        defaultImg = R.mipmap.app_icon_def_load;
        // mContext and activity must be assigned first, because building the view inflates with
        // mContext and sizes the content from activity's display.
        initViewCreate();
    }

    private void initViewCreate() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.common_camera_preview_picture, null);
        initContentView(contentView);
        // The back button toggles the dialog, which closes it because it is open when tapped.
        contentView.findViewById(R.id.picture_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(false);
			}
		});
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        setContentView(contentView, new ViewGroup.LayoutParams(width, height));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Toggles visibility: dismisses the dialog if it is showing, otherwise shows it.
     */
    public void show(boolean isShow)
    {
        if(isShowing()){
            dismiss();
        }else{
            show();
        }
    }

    private void getCurrentDay(){
        Calendar cal = Calendar.getInstance();
        int yearSelect = cal.get(Calendar.YEAR);
        int monthSelect = cal.get(Calendar.MONTH);
        int daySelect = cal.get(Calendar.DAY_OF_MONTH);
    }

    private void initContentView(View vContent)
    {
        txtCount = vContent.findViewById(R.id.picture_txt);
        txtCount.setText("图片");

        viewPhoto = vContent.findViewById(R.id.picture_view);
        mViewPager = vContent.findViewById(R.id.picture_pager);
        mLoadView = vContent.findViewById(R.id.picture_load);
        // The loading indicator starts hidden; only pager pages turn it on while their image
        // loads.
        mLoadView.setVisibility(View.GONE);

    }


    public void setDataPicture(String url)
    {
        mViewPager.setVisibility(View.GONE);
        if(viewPhoto!=null){
            viewPhoto.setVisibility(View.VISIBLE);
            // Same rule as Tools.glideLoader: non-null paths not starting with /storage or http
            // get the host URL prefix; DiskCacheStrategy.ALL caches both the source and the
            // resized image.
            if (url != null && !url.startsWith("/storage") && !url.startsWith("http")) {
                url = MyApp.getInstance().getHostUrl() + url;
            }
            Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defaultImg).error(defaultImg).into(viewPhoto);
        }
    }

    public void setDataPicture(List<String> listPic) {

        // A non-empty list switches to the pager; a null or empty list sets the single-image view
        // to the default icon instead. List entries are loaded as given, without the host URL
        // prefix.
        if (listPic != null && listPic.size() > 0) {
        	sizeImg = listPic.size();
            viewPhoto.setVisibility(View.GONE);
            if(mViewPager!=null){
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(new PagerPhotoAdapter(listPic));
            txtCount.setText("图片 " + "\r\r\r1/"+sizeImg);
            // Positions are zero-based, so the counter shows position + 1; with three images,
            // swiping to the second shows 2/3.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    txtCount.setText("图片 " + "\r\r\r" + (position + 1) + "/" + sizeImg);
                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            }
        } else {
            viewPhoto.setImageResource(defaultImg);
        }
    }

    /**
     * 图片分页适配器
     */
    class PagerPhotoAdapter extends PagerAdapter
    {
        private List<String> listPic;

        public PagerPhotoAdapter(List<String> listPic)
        {
        	this.listPic = listPic;
        }
        @Override
        public int getCount() {
            return listPic != null ? listPic.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the PhotoView itself, so identity comparison matches page to
            // view and destroyItem removes that same view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {

            // Each page gets a fresh PhotoView; the one shared loading view is shown at start and
            // hidden by whichever page's load finishes first, so it reflects the pager as a whole
            // rather than a single page.
            final PhotoView photoView = new PhotoView(container.getContext());
            mLoadView.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().fitCenter().centerCrop().dontAnimate();
            Glide.with(mContext).load(listPic.get(position))
            .apply(options)
            .into(new SimpleTarget<Drawable>() {
				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
					//将drawable转换为bitmap
					Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
					photoView.setImageBitmap(bitmap);
					mLoadView.setVisibility(View.GONE);
				}
			});
            // The view is added to the container before its image arrives; the asynchronous target
            // fills it in later.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }

}
