/*
 * Wraps one Android TextToSpeech engine that reads text aloud in Chinese (Locale.CHINA) at double
 * the default pitch and speech rate. The engine starts up asynchronously, so the constructor
 * returns before onInit has set the language. speech, stop and destroy all work on the same engine
 * field, and destroy releases it for good.
 */
package com.beltara.driver.tools.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import com.beltara.driver.tools.MyLogUtils;

import java.util.Locale;

public class ChineseToSpeech {

    private static final String TAG = "ChineseToSpeech";
    private TextToSpeech textToSpeech;

    public ChineseToSpeech(final Context context){
        MyLogUtils.debug("初始化tts开始");
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    MyLogUtils.debug(TAG,"初始化成功");
                    // onInit runs after the constructor has returned, so destroy may already have
                    // nulled the field; this guard stops a released engine from being configured.
                    if (textToSpeech == null) {
                        return;
                    }

                    //设置语言
                    int result = textToSpeech.setLanguage(Locale.CHINA);

                    //设置音调，默认是1.0
                    textToSpeech.setPitch(2f);
                    //设置语速，默认是1.0
                    textToSpeech.setSpeechRate(2f);

                    // Only shows a toast and logs; the engine is kept.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(context, "不支持语音朗读", Toast.LENGTH_SHORT).show();
                        MyLogUtils.debug(TAG,"不支持语音朗读,result = " + result);
                    }
                }else{
                    MyLogUtils.debug(TAG,"初始化失败");
                    Log.d(TAG,"status = " + status);
                }
            }
        });

        MyLogUtils.debug("初始化tts完成");
    }

    public void speech(String content){
        MyLogUtils.debug("货源播报中");
        // QUEUE_ADD appends to whatever is still playing, so announcements play one after another
        // rather than cutting each other off. This dereferences the field without a check, so call
        // it only before destroy.
        textToSpeech.speak(content, TextToSpeech.QUEUE_ADD,null,"");
    }

    public void stop(){
        if(textToSpeech!=null){
            textToSpeech.stop();
        }
    }

    /**
     * Stops playback, then frees the engine, then nulls the field, so later stop or destroy calls
     * do nothing.
     */
    public void destroy(){
        if(textToSpeech!=null){
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech=null;
        }
    }
}
