/*
 * Plays the loading and unloading ringtones through one lazily created SoundPool singleton. init
 * must run before either play method, and after onDestroy releases the pool, init must run again.
 * The latest playing stream id is kept in the static soundPlayId so that stopSound can stop it.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.beltara.driver.R;
import com.beltara.driver.tools.MyLogUtils;

public class SoundPoolUtil {
    private SoundPool mSoundPool;
    public static int soundPlayId;
    private Context context;
    private SoundPoolUtil() {

    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static com.beltara.driver.utils.SoundPoolUtil mInstance;

    public static com.beltara.driver.utils.SoundPoolUtil getInstance() {
        if (mInstance == null) {
            synchronized (com.beltara.driver.utils.SoundPoolUtil.class) {
                if (mInstance == null) {
                    mInstance = new com.beltara.driver.utils.SoundPoolUtil();
                }
            }
        }
        return mInstance;
    }

    //初始化
    public void init(Context context) {
        this.context=context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //同时播放的最大音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPool = builder.build();
        } else {
            // Before Lollipop the older constructor gives the same setup: one stream on the music
            // stream type.
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

    }

    //播放装货铃声
    public void playLoadSound() {
        // The sound is loaded again on every call and plays only once loading finishes; setting
        // the listener replaces any earlier one on the pool.
        final int resSoundId= mSoundPool.load(context, R.raw.take_goods, 1);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    MyLogUtils.e("MainAvtivity", "开始播放装货铃声");
                    // Plays at full left and right volume, priority 1, no loop and normal rate; a
                    // status other than 0 means the load failed, so nothing plays.
                    soundPlayId = mSoundPool.play(sampleId, 1, 1, 1, 0, 1);
                }
            }
        });

    }

    //播放卸货铃声
    public void  playUnloadSound() {
        final int resSoundId= mSoundPool.load(context, R.raw.unload_goods, 1);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    MyLogUtils.e("MainAvtivity", "开始播放卸货铃声");
                    soundPlayId = mSoundPool.play(sampleId, 1, 1, 1, 0, 1);
                }
            }
        });
    }

    //停止播放
    public void stopSound(int resSoundId){
        if (mSoundPool!=null  ){
            if(soundPlayId!=0){
                // Stops the current stream and resets soundPlayId to 0, which marks that nothing
                // is playing.
                mSoundPool.stop(soundPlayId);
                soundPlayId=0;
            }
            if(soundPlayId!=0){
                mSoundPool.unload(soundPlayId);
                onDestroy(resSoundId);
                soundPlayId=0;
            }

        }
    }

    /**
     * Pauses all streams, unloads the given sample and releases the pool; nulling the field makes
     * later stopSound calls do nothing until init runs again.
     */
    public void onDestroy(int resSoundId) {
        if (mSoundPool!=null){
            mSoundPool.autoPause();
            mSoundPool.unload(resSoundId);
            mSoundPool.release();
            mSoundPool= null;
        }
    }
}
