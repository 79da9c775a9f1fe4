/*
 * Wraps the shared Universal-Image-Loader singleton behind one app-wide object that forwards
 * lifecycle calls, cache queries and cache removal to it, and starts image loads into ImageView
 * targets. Each instance method goes through the static mLoader, so the holder's single instance
 * and the static methods all share one loader, one configuration and one network-deny flag. Static
 * factories build DisplayImageOptions that all cache in memory and on disk, decode to RGB_565 and
 * downsample by powers of two; they differ in placeholders, a fade-in or rounded displayer, and a
 * rounding or cutting processor. init must run before any load so that the forwarded calls have a
 * configured loader.
 */
package com.talnoro.wuye.cache;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.util.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * <p>
 * 图片异步加载缓存类:负责从网络或SD卡中获取图片，并提供缓存功能。为Universal-Image-Loader的封装类
 * 
 */
public class FinalImageLoader
{
	/**
	 * Static, so the loader reference is shared by the singleton and every caller; it is set in
	 * the constructor and set again by getInstance whenever it is found null.
	 */
	private static ImageLoader mLoader;
	/**
	 * Fade duration used by the no-argument fade overloads, for example createFadeInImageOptions()
	 * passes 400 ms to the fade displayer.
	 */
	private static final int DEFAULT_DURATION_MILLIS = 400;  // 默认的fadeIn动画时间
	// Latest uri requested for each view through loadImage(uri, view, ImageSize); used on the main thread.
	private static final Map<ImageView, String> sLatestUris = new WeakHashMap<ImageView, String>();
    /**
     * Private, so instances come only from the holder; it grabs the library singleton and switches
     * on its slow-network handling before any load can run.
     */
    private FinalImageLoader()
    {
        mLoader = ImageLoader.getInstance();
        // Set on the library singleton itself, so it also applies to loads made through
        // getImageLoader().
        mLoader.handleSlowNetwork(true);
    }
    
    /**
     * Lazy holder: the JVM runs INSTANCE's initializer, and so the constructor, the first time
     * getInstance touches this class.
     */
    private static class FinalImageLoaderHolder
    {
        private static FinalImageLoader INSTANCE = new FinalImageLoader();
    }
    
    /**
     * 默认从指定方法获取实例获取FinalImageLoader实例
     * @Title: getInstance 
     * @return FinalImageLoader
     * @throws
     */
    public static FinalImageLoader getInstance()
    {
        if (FinalImageLoaderHolder.INSTANCE == null)
        {
            FinalImageLoaderHolder.INSTANCE = new FinalImageLoader();
        }
        
        // Re-fetches the library singleton and repeats the slow-network setup if the static field
        // is ever null, so later delegations have a loader.
        if (mLoader == null)
        {
            mLoader = ImageLoader.getInstance();
            mLoader.handleSlowNetwork(true);
        }
        
        return FinalImageLoaderHolder.INSTANCE;
    }
	
    /**
     * 初始化ImageLoader
     * @Title: init 
     * @param configuration void
     * @throws
     */
	public void init(ImageLoaderConfiguration configuration)
	{
		// Makes repeat calls harmless: once the loader is configured, later configurations are
		// ignored rather than replacing the first one.
		if (!isInited())
		{
			mLoader.init(configuration);
		}
	}
	
	/**
	 * Gives direct access to the shared loader for features this wrapper does not forward;
	 * settings changed through it affect every caller.
	 */
	public ImageLoader getImageLoader()
	{
		return mLoader;
	}
	
	public boolean isInited()
	{
		return mLoader.isInited();
	}
	
	/**
	 * pause and resume act on the shared loader, so pausing here, for example while a list is
	 * flung, holds back loads started from any screen until resume is called.
	 */
	public void resume()
	{
	    mLoader.resume();
	}
	
	public void pause()
	{
	    mLoader.pause();
	}
	
	public void stop()
	{
	    mLoader.stop();
	}
	
	/**
	 * Tears down the shared loader; init has to be called with a configuration again before
	 * further loads.
	 */
	public void destory()
	{
	    mLoader.destroy();
	}
	
	/**
	 * A global flag on the shared loader: setting true here also affects later loadImage calls
	 * from other screens until it is cleared.
	 */
	public void denyNetworkDownloads(boolean denyNetworkDownloads)
	{
	    mLoader.denyNetworkDownloads(denyNetworkDownloads);
	}
	
	/**
	 * Cancels the pending display task bound to this view; loads started by the ImageSize overload
	 * of loadImage are not bound to the view, so they are not cancelled this way.
	 */
	public void cancelWork(ImageView imageView)
	{
	    mLoader.cancelDisplayTask(imageView);
	}
	
	/**
	 * 清除内存缓存图片，在有较多图片的Activity退出时可以释放内存
	 * @Title: clearMemCache 
	 * @return void
	 * @throws
	 */
	public void clearMemCache()
	{
	    mLoader.clearMemoryCache();
	}
	
	/**
	 * 清除磁盘缓存图片，在有较多图片的Activity退出时可以释放资源
	 * @Title: clearDiskCache 
	 * @return void
	 * @throws
	 */
	public void clearDiskCache()
	{
	    mLoader.clearDiskCache();
	}
	
	/**
	 * 清除内存和磁盘缓存图片，在有较多图片的Activity退出时可以释放资源
	 * @Title: clearCache 
	 * @return void
	 * @throws
	 */
	public void clearCache()
	{
	    // Memory first, then disk; afterwards a load for any uri has to decode or fetch again.
	    clearMemCache();
	    clearDiskCache();
	}
	
	/**
     * 获取DisCache的链接对应的图片缓存存储路径
     * @Title: getDisCachePath 
     * @param uri
     * @return File
     * @throws
     */
    public File getDisCachePath(String uri)
    {
        // Gives the cached file for uri, or null when the disk cache holds no existing file for
        // it.
        return DiskCacheUtils.findInCache(uri, mLoader.getDiskCache());    
    }
    
    public Bitmap getMemCacheBitmap(String uri)
    {
        // Displayed images are stored under a key that also includes the target size, so every key
        // for the uri is searched; null when none is cached, else the first one found.
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, mLoader.getMemoryCache());
        return bitmaps.isEmpty() ? null : bitmaps.get(0);
    }
    
	/**
     * 移除MemoryCache的链接对应的图片缓存存
     * @Title: removeMemoryCache
     * @param uri
     * @return void
     * @throws
     */
    public void removeMemoryCache(String uri)
    {
        // Memory keys carry the target size after the uri, so this drops every sized copy of the
        // image, not just one entry.
        MemoryCacheUtils.removeFromCache(uri, mLoader.getMemoryCache());    
    }
    
	/**
     * 移除DisCache的链接对应的图片缓存存
     * @Title: removeDiskCache
     * @param uri
     * @return void
     * @throws
     */
    public void removeDiskCache(String uri)
    {
        // Deletes the disk copy, so the next load for this uri needs the network unless downloads
        // are denied.
        DiskCacheUtils.removeFromCache(uri, mLoader.getDiskCache());    
    }
    
	/**
     * 移除MemoryCache和DisCache的链接对应的图片缓存存
     * @Title: removeCache 
     * @param uri
     * @return void
     * @throws
     */
    public void removeCache(String uri)
    {
        removeMemoryCache(uri);
        removeDiskCache(uri);
    } 
	
	/**
	 * 加载图片， 有默认的Options
	 * @Title: loadImage 
	 * @param uri
	 * @param imageView void
	 * @throws
	 */
	public void loadImage(String uri, ImageView imageView)
	{
        // null options make the loader fall back to the default display options of its
        // configuration, and a null listener means no callbacks.
        loadImage(uri, imageView, null, null);
    }
	
	
    /**
     * 不限制从网络拉取图片，有默认的Options
     * @Title: loadImageUnLimit 
     * @param uri
     * @param imageView void
     * @throws
     */
    public void loadImageUnLimit(String uri, ImageView imageView)
    {
        // Clears the shared deny flag before displaying; the flag stays cleared afterwards, so
        // other loads that follow may also use the network.
        mLoader.denyNetworkDownloads(false);
        mLoader.displayImage(uri, imageView);
    }
    
    /**
     * 不限制从网络拉取图片
     * @Title: loadImageUnLimit 
     * @param uri
     * @param imageView
     * @param options void
     * @throws
     */
    public void loadImageUnLimit(String uri, ImageView imageView, DisplayImageOptions options)
    {
        mLoader.denyNetworkDownloads(false);
        mLoader.displayImage(uri, imageView, options);
    }
    
    /**
     * 不限制从网络拉取图片
     * @Title: loadImageUnLimit 
     * @param uri
     * @param imageView
     * @param options
     * @param listener void
     * @throws
     */
    public void loadImageUnLimit(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener)
    {
        mLoader.denyNetworkDownloads(false);
        mLoader.displayImage(uri, imageView, options, listener);
    }

	/**
	 * 加载图片
	 * @Title: loadImage 
	 * @param uri
	 * @param imageView
	 * @param options void
	 * @throws
	 */
	public void loadImage(String uri, ImageView imageView, DisplayImageOptions options)
	{
        loadImage(uri, imageView, options, null);
    }
	
	/**
     * 加载图片，有默认的Options
     * @Title: loadImage 
     * @param uri
     * @param imageView
     * @param listener void
     * @throws
     */
    public void loadImage(String uri, ImageView imageView, ImageLoadingListener listener)
    {
        loadImage(uri, imageView, null, listener);
    }
	
    /**
     * 加载图片
     * @Title: loadImage 
     * @param uri 链接url
     * @param imageView 图片加载到的ImageView
     * @param options 加载图片的各种Option
     * @param listener 加载图片过程中的Listener
     * @throws
     */
	public void loadImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener)
	{
		// Binds the load to imageView, so a later load into the same view replaces this one
		// instead of racing it.
		mLoader.displayImage(uri, imageView, options, listener);
	}
	
	/**
	 * 加载图片不显示，有默认的Options
	 * @Title: loadImageOnly 
	 * @param uri
	 * @param listener void
	 * @throws
	 */
	public void loadImageOnly(String uri, ImageLoadingListener listener)
	{
		// Nothing is displayed; the decoded bitmap reaches the caller only through listener's
		// onLoadingComplete.
		mLoader.loadImage(uri, listener);
	}
	
	/**
	 * 根据定义的imageSize加载图片
	 * @Title: loadImage 
	 * @param uri 链接url
	 * @param imageView 图片加载到的ImageView
	 * @param imageSize 加载图片的宽高属性
	 * @throws
	 */
	public void loadImage(String uri, final ImageView imageView, ImageSize imageSize)
	{
	    // The bitmap is fetched without binding it to the view, so the loader cancels nothing when
	    // the view is reused. A slower earlier request that finishes last is ignored, because only
	    // the latest uri requested for the view is shown.
	    // On failure or cancel the view keeps whatever it showed before.
	    sLatestUris.put(imageView, uri);
	    mLoader.loadImage(uri, imageSize, new SimpleImageLoadingListener() {
	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	        {
	            super.onLoadingComplete(imageUri, view, loadedImage);
	            // Example: uri A is requested, then uri B for the same view; the map now holds B,
	            // so when A completes late its bitmap fails the equals check and is dropped, while
	            // B's is shown.
	            if (imageUri != null && imageUri.equals(sLatestUris.get(imageView)))
	            {
	                imageView.setImageBitmap(loadedImage);
	            }
	        }
	    });
	}
	
    /**
	 * 加载圆角图片
     * @Title: loadRoundedCornerImage 
     * @param uri 链接url
     * @param imageView  图片加载到的ImageView
     * @param options 加载图片的各种Option
     * @param roundPx 圆角的半径
     * @throws
     */
    public void loadRoundedCornerImage(String uri, final ImageView imageView, DisplayImageOptions options, int roundPx)
    {
        // When options is null the builder starts empty; a RoundedBitmapDisplayer is attached either way.
        // The cloned options always come from a fresh builder, so the caller's options object is
        // not changed.
        Builder builder = new DisplayImageOptions.Builder();
        if (options != null)
        {
            builder.cloneFrom(options);
        }
        // Set after cloneFrom, so it replaces any displayer the caller's options carried, such as
        // a fade-in one.
        builder.displayer(new RoundedBitmapDisplayer(roundPx));
        DisplayImageOptions cloneOpt = builder.build();
        mLoader.displayImage(uri, imageView, cloneOpt);
    }
	
	public static  DisplayImageOptions createSimpleOptions()
	{
		// RGB_565 takes 2 bytes per pixel instead of 4, so a 1000x1000 image uses about 2,000,000
		// bytes instead of 4,000,000; IN_SAMPLE_POWER_OF_2 shrinks the decode by factors of 2, 4,
		// 8 and so on toward the target size.
		DisplayImageOptions options = new Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
		return options;
	}
	
	public static DisplayImageOptions createLoadingImageOptions(int drawableId)
    {
        DisplayImageOptions options = new Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(drawableId <= 0 ? 0 : drawableId)
                .showImageOnFail(drawableId <= 0 ? 0 : drawableId)
                .showImageForEmptyUri(drawableId > 0 ? drawableId : 0)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
        return options;
    }
	
    /**
     * One drawable serves as the loading, failure and empty-uri image, so the view shows the same
     * placeholder in all three cases.
     */
    public static DisplayImageOptions createLoadingImageOptions(Drawable drawable)
    {
        DisplayImageOptions options = new Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .showImageForEmptyUri(drawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
        return options;
    }

	public static DisplayImageOptions createOptions()
	{
		// Differs from createSimpleOptions by considerExifParams, which makes decoding apply the
		// EXIF orientation stored in the file.
		DisplayImageOptions options = new Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
		return options;
	}
	
	public static DisplayImageOptions createFadeInImageOptions(int durationMillis)
	{
	    // The flags animate network and disk loads but not memory hits, so an image already in
	    // memory, for example when a list scrolls back, appears at once without fading.
	    DisplayImageOptions options = new Builder()
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	    .displayer(new FadeInBitmapDisplayer(durationMillis, true, true, false))
	    .build();
	    return options;
	}
    

    /**
     * 带淡入动画的加载图片Option，动画持续时间为默认的DEFAULT_DURATION_MILLIS毫秒
     * @Title: createFadeInImageOptions 
     * @return DisplayImageOptions
     * @throws
     */
    public static DisplayImageOptions createFadeInImageOptions()
    {
        // Same as the one-argument version with the default 400 ms duration.
        return createFadeInImageOptions(DEFAULT_DURATION_MILLIS);
    }

	/**
	 * 带淡入动画的加载图片Option
	 * @Title: createLoadingAndFadeInImageOptions 
	 * @param drawableId
	 * @param durationMillis
	 * @return DisplayImageOptions
	 * @throws
	 */
	public static DisplayImageOptions createLoadingAndFadeInImageOptions(int drawableId, int durationMillis)
	{
	    // Combines the clamped resource placeholders with the same fade that skips memory hits;
	    // durationMillis goes straight to the TransitionDrawable.
	    DisplayImageOptions options = new Builder()
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .showImageOnLoading(drawableId <= 0 ? 0 : drawableId)
	    .showImageOnFail(drawableId <= 0 ? 0 : drawableId)
	    .showImageForEmptyUri(drawableId <= 0 ? 0 : drawableId)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	    .displayer(new FadeInBitmapDisplayer(durationMillis, true, true, false))
	    .build();
	    return options;
	}

    /**
     * 带淡入动画的加载图片Option，动画持续时间为默认的DEFAULT_DURATION_MILLIS毫秒
     * @Title: createLoadingAndFadeInImageOptions 
     * @param drawableId
     * @return DisplayImageOptions
     * @throws
     */
    public static DisplayImageOptions createLoadingAndFadeInImageOptions(int drawableId)
    {
        return createLoadingAndFadeInImageOptions(drawableId, DEFAULT_DURATION_MILLIS);
    }
    
    /**
     * 带淡入动画的加载图片Option
     * @Title: createLoadingAndFadeInImageOptions 
     * @param drawable
     * @param durationMillis
     * @return DisplayImageOptions
     * @throws
     */
    public static DisplayImageOptions createLoadingAndFadeInImageOptions(Drawable drawable, int durationMillis)
    {
        // Drawable placeholders with the fade; the placeholder shows during loading and the fade
        // then starts from transparent, not from the placeholder.
        DisplayImageOptions options = new Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .showImageOnLoading(drawable)
        .showImageOnFail(drawable)
        .showImageForEmptyUri(drawable)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .displayer(new FadeInBitmapDisplayer(durationMillis, true, true, false))
        .build();
        return options;
    }
    
    /**
     * 带淡入动画的加载图片Option，动画持续时间为默认的DEFAULT_DURATION_MILLIS毫秒
     * @Title: createLoadingAndFadeInImageOptions 
     * @param drawable
     * @return DisplayImageOptions
     * @throws
     */
    public static DisplayImageOptions createLoadingAndFadeInImageOptions(Drawable drawable)
    {
        return createLoadingAndFadeInImageOptions(drawable, DEFAULT_DURATION_MILLIS);
    }
	
	
	public static DisplayImageOptions createLoadingAndRoundedCornerImageOptions(int drawableId, int roundPix)
	{
	    // Rounds at display time through RoundedBitmapDisplayer, so the bitmap kept in the caches
	    // stays unrounded; the clamped resource id serves as all three placeholders.
	    DisplayImageOptions options = new Builder()
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .showImageOnLoading(drawableId <= 0 ? 0 : drawableId)
	    .showImageOnFail(drawableId <= 0 ? 0 : drawableId)
	    .showImageForEmptyUri(drawableId > 0 ? drawableId : 0)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	    .displayer(new RoundedBitmapDisplayer(roundPix))
	    .build();
	    return options;
	}
	
	public static DisplayImageOptions createLoadingAndRoundedCornerImageOptions(Drawable drawable, int roundPix)
	{
	    // Drawable-placeholder version of the rounded-display options; a fade and the rounding
	    // cannot both be set, since each takes the single displayer slot.
	    DisplayImageOptions options = new Builder()
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .showImageOnLoading(drawable)
	    .showImageOnFail(drawable)
	    .showImageForEmptyUri(drawable)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	    .displayer(new RoundedBitmapDisplayer(roundPix))
	    .build();
	    return options;
	}
    
    /**
     * Rounded display without placeholders, so the view keeps its previous content until the
     * rounded image is shown.
     */
    public static DisplayImageOptions createRoundedCornerImageOptions(int roundPix)
    {
        DisplayImageOptions options = new Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .displayer(new RoundedBitmapDisplayer(roundPix))
        .build();
        return options;
    }
	
    /**
     * 获取对图片进行圆角和变圆的处理的BitmapProcessor的DisplayImageOptions
     * @Title: createRoundedImageProcessOptions 
     * @param roundPix
     * @param isCircle
     * @return DisplayImageOptions
     * @throws
     */
    public static DisplayImageOptions createRoundedImageProcessOptions(int roundPix, boolean isCircle)
    {
        // Rounding is done by a processor instead of the displayer; with isCircle true roundPix is
        // not read, and the processor picks the circle routine.
        DisplayImageOptions options = new Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .postProcessor(new RoundBitmapProcess(roundPix, isCircle))
        .build();
        return options;
    }
    
    /**
     * 获取对图片进行圆角和变圆的处理的BitmapProcessor的DisplayImageOptions,包含加载图片中显示的图片
     * @Title: createLoadingAndRoundedImageProcessOptions 
     * @param drawable
     * @param roundPix
     * @param isCircle
     * @return DisplayImageOptions
     * @throws
     */
	public static DisplayImageOptions createLoadingAndRoundedImageProcessOptions(Drawable drawable, int roundPix, boolean isCircle)
	{
	    // Same rounding processor as the one above, with the drawable used as loading, failure and
	    // empty-uri image.
	    DisplayImageOptions options = new Builder()
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .showImageOnLoading(drawable)
	    .showImageOnFail(drawable)
        .showImageForEmptyUri(drawable)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	    .postProcessor(new RoundBitmapProcess(roundPix, isCircle))
	    .build();
	    return options;
	}
	
    /**
     * 获取对图片进行圆角和变圆的处理的BitmapProcessor的DisplayImageOptions,包含加载图片中显示的图片
     * @Title: createLoadingAndRoundedImageProcessOptions 
     * @param drawableId
     * @param roundPix
     * @param isCircle
     * @return DisplayImageOptions
     * @throws
     */
    public static DisplayImageOptions createLoadingAndRoundedImageProcessOptions(int drawableId, int roundPix, boolean isCircle)
    {
        // Resource-id form of the same options, with negative ids mapped to 0 as in the other int
        // overloads.
        DisplayImageOptions options = new Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .showImageOnLoading(drawableId <= 0 ? 0 : drawableId)
        .showImageOnFail(drawableId <= 0 ? 0 : drawableId)
        .showImageForEmptyUri(drawableId > 0 ? drawableId : 0)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .postProcessor(new RoundBitmapProcess(roundPix, isCircle))
        .build();
        return options;
    }
	
    /**
     * 获取对图片进行裁剪的BitmapProcessor的DisplayImageOptions(只在内存缓存后才被调用), 先调用ImageScale处理图片
     * @Title: createLoadingAndImageCutProcessOptions 
     * @param drawableId
     * @param width
     * @param height
     * @return DisplayImageOptions
     * @throws
     */
	public static DisplayImageOptions createLoadingAndImageCutProcessOptions(int drawableId, int width, int height)
	{
	    // The cut runs as a post-processor, after the bitmap is decoded with power-of-two
	    // sampling, so width and height apply to the already downsampled image.
	    DisplayImageOptions options = new Builder()
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .showImageOnLoading(drawableId <= 0 ? 0 : drawableId)
	    .showImageOnFail(drawableId <= 0 ? 0 : drawableId)
	    .showImageForEmptyUri(drawableId > 0 ? drawableId : 0)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	    .postProcessor(new BitmapCutProcess(width, height))
	    .build();
	    return options;
	}
    
    /**
     * 获取对图片进行裁剪的preProcessor的DisplayImageOptions(在内存缓存前和进路硬盘缓存后被调用), 先调用ImageScale处理图片
     * @Title: createLoadingAndPreImageCutProcessOptions 
     * @param drawableId
     * @param width
     * @param height
     * @return DisplayImageOptions
     * @throws
     */
	public static DisplayImageOptions createLoadingAndPreImageCutProcessOptions(int drawableId, int width, int height)
    {
        // As a pre-processor, the cut result is what goes into the memory cache, so later memory
        // hits skip the cut.
        DisplayImageOptions options = new Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .showImageOnLoading(drawableId <= 0 ? 0 : drawableId)
        .showImageOnFail(drawableId <= 0 ? 0 : drawableId)
        .showImageForEmptyUri(drawableId > 0 ? drawableId : 0)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .preProcessor(new BitmapCutProcess(width, height))
        .build();
        return options;
    }
    
    /**
     * 获取对图片进行裁剪的postProcessor的DisplayImageOptions(只在内存缓存后才被调用), 先调用ImageScale处理图片
     * @Title: createImageCutProcessOptions 
     * @param width
     * @param height
     * @return DisplayImageOptions
     * @throws
     */
    public static DisplayImageOptions createImageCutProcessOptions(int width, int height)
    {
        // No placeholders: the view keeps its old image while loading and on failure.
        DisplayImageOptions options = new Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .postProcessor(new BitmapCutProcess(width, height))
        .build();
        return options;
    }
   
    /**
     * 获取对图片进行裁剪的preProcessor的DisplayImageOptions(在内存缓存前和进路硬盘缓存后被调用), 先调用ImageScale处理图片
     * @Title: createPreImageCutProcessOptions 
     * @param width
     * @param height
     * @return DisplayImageOptions
     * @throws
     */
    public static DisplayImageOptions createPreImageCutProcessOptions(int width, int height)
    {
        // The memory cache stores the cut bitmap under the uri and target size, so options with a
        // different width and height on the same uri and view size can find the earlier cut copy
        // in memory.
        DisplayImageOptions options = new Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .preProcessor(new BitmapCutProcess(width, height))
        .build();
        return options;
    }
	
	/**
	 * 获取对图片进行裁剪的postProcessor的DisplayImageOptions(只在内存缓存后才被调用), 并包含加载图片中显示的图片, 先调用ImageScale处理图片
	 * @Title: createLoadingAndImageCutProcessOptions 
	 * @param drawable
	 * @param width
	 * @param height
	 * @return DisplayImageOptions
	 * @throws
	 */
	public static DisplayImageOptions createLoadingAndImageCutProcessOptions(Drawable drawable, int width, int height)
	{
	    // Drawable placeholders combined with the cut as a post-processor.
	    DisplayImageOptions options = new Builder()
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .showImageOnLoading(drawable)
	    .showImageOnFail(drawable)
	    .showImageForEmptyUri(drawable)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	    .postProcessor(new BitmapCutProcess(width, height))
	    .build();
	    return options;
	}
	
    /**
     * 获取对图片进行裁剪的preProcessor的DisplayImageOptions(在内存缓存前和进路硬盘缓存后被调用), 并包含加载图片中显示的图片, 先调用ImageScale处理图片
     * @Title: createLoadingAndPreImageCutProcessOptions 
     * @param drawable
     * @param width
     * @param height
     * @return DisplayImageOptions
     * @throws
     */
	public static DisplayImageOptions createLoadingAndPreImageCutProcessOptions(Drawable drawable, int width, int height)
    {
        // Drawable placeholders combined with the cut as a pre-processor.
        DisplayImageOptions options = new Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .showImageOnLoading(drawable)
        .showImageOnFail(drawable)
        .showImageForEmptyUri(drawable)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .preProcessor(new BitmapCutProcess(width, height))
        .build();
        return options;
    }

	/**
	 * Displayer used by the fade factories: it shows the bitmap, then, depending on where the
	 * bitmap came from, cross-fades it in from transparent.
	 */
	private static class FadeInBitmapDisplayer implements BitmapDisplayer
	{
	    private final int durationMillis;
	    private final boolean animateFromNetwork;
	    private final boolean animateFromDisc;
	    private final boolean animateFromMemory;
	    
	    /**
	     * Animates for all three sources; the factories in this class call the four-argument form
	     * with memory animation turned off.
	     */
	    public FadeInBitmapDisplayer(int durationMillis)
	    {
	        this(durationMillis, true, true, true);
	    }
	    
	    public FadeInBitmapDisplayer(int durationMillis, boolean animateFromNetwork, boolean animateFromDisc, boolean animateFromMemory)
	    {
	        this.durationMillis = durationMillis;
	        this.animateFromNetwork = animateFromNetwork;
	        this.animateFromDisc = animateFromDisc;
	        this.animateFromMemory = animateFromMemory;
	    }

	    /**
	     * Needs WUYEApplication.sApp to be set, since its Resources give the BitmapDrawable the
	     * screen density; a null view is skipped without error.
	     */
	    public static void animate(ImageView imageView, Bitmap bitmap, int durationMillis)
	    {
	        if (imageView != null)
	        {
	            // 从透明过渡到加载完成的图片
	            final TransitionDrawable td =  new TransitionDrawable(new Drawable[] { new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(WUYEApplication.sApp.getResources(), bitmap)});
                // The transition replaces whatever the view showed, including the bitmap that
                // display just set, so the fade starts from fully transparent.
                imageView.setImageDrawable(td);
                // Cross-fades from layer 0 (transparent) to layer 1 (the bitmap) over
                // durationMillis; 400 ms gives a fade lasting 0.4 s.
                td.startTransition(durationMillis);
	        }
	    }
	    
	    /*
	     * (non-Javadoc)
	     * @see com.nostra13.universalimageloader.core.display.BitmapDisplayer#display(android.graphics.Bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom)
	     */
	    @Override
	    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom)
	    {
	        // Set first so sources that are not animated still end up showing the bitmap; when the
	        // animation runs it replaces this at once.
	        imageAware.setImageBitmap(bitmap);

            // Each source has its own flag; for example the factories' flags (true, true, false)
            // fade NETWORK and DISC_CACHE loads but not MEMORY_CACHE hits.
            if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK)
                    || (animateFromDisc && loadedFrom == LoadedFrom.DISC_CACHE)
                    || (animateFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE))
            {
                // The wrapped view is cast to ImageView because TransitionDrawable is set through
                // ImageView; animate ignores a null view.
                animate((ImageView)imageAware.getWrappedView(), bitmap, durationMillis);
            }
	    }
	}
	
	/**
	 * Processor behind the rounding factories; roundPx and isCircle are fixed when the options are
	 * built, so one options object always rounds the same way.
	 */
	private static class RoundBitmapProcess implements BitmapProcessor
	{
        private int roundPx;
        private boolean isCircle;
        
        private RoundBitmapProcess(int roundPx, boolean isCircle)
        {
            this.roundPx = roundPx;
            this.isCircle = isCircle;
        }

        /*
         * (non-Javadoc)
         * @see com.nostra13.universalimageloader.core.process.BitmapProcessor#process(android.graphics.Bitmap)
         */
        @Override
        public Bitmap process(Bitmap bitmap)
        {
            // isCircle chooses the branch, and only the corner branch reads roundPx.
            return isCircle ? ImageUtil.toRoundBitmap(bitmap) : ImageUtil.getRoundedCornerBitmap(bitmap, roundPx);
        }
	}
	
	/**
	 * Processor behind the cut factories; it keeps the requested width and height and applies them
	 * to each bitmap it is given.
	 */
	private static class BitmapCutProcess implements BitmapProcessor
	{
        private int width;
        private int height;

        private BitmapCutProcess(int width, int height)
        {
			this.width = width;
			this.height = height;
		}

		/*
         * (non-Javadoc)
         * @see com.nostra13.universalimageloader.core.process.BitmapProcessor#process(android.graphics.Bitmap)
         */
        @Override
        public Bitmap process(Bitmap bitmap)
        {
            // Returns whatever ImageUtil.createBitmap makes from the bitmap and the stored size;
            // that result is what gets displayed, and also cached in memory when used as a
            // pre-processor.
            return ImageUtil.createBitmap(bitmap, width, height);
        }
	}
    

}
