/*
 * Picks the app language at startup and lets test-mode builds cycle through a fixed list of codes.
 * init stores the GameScreen host, refills the shared supportedLanguages list with seven codes and
 * then runs initLanguage, so init must run before any other method. The chosen code is pushed to
 * the host in three places by applyLanguage and kept in host.languageConfig.
 */
package com.brilevia.luluxx;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

import unnamed.GameScreen;

public class LanguageManager {

    private int languageIndex=0;
    private GameScreen host;
    /**
     * Static, so every LanguageManager instance shares it, and each init call clears and refills
     * it.
     */
    public static Array<String>supportedLanguages=new Array<String>();
    public void applyLanguage(String lang){
        host.setLanguage(lang);
        host.applyLanguage(lang);
        host.host.setAppLanguage(lang);
    }
    /**
     * A saved non-empty code is applied as-is, without checking it against the list. Otherwise the
     * config map's "language" value is lower-cased and kept only if supported, so "FR" becomes
     * "fr" and "ja" becomes "en". Only this fallback path saves the result. SDKCode is only
     * logged.
     */
    private void initLanguage(){
        String SDKCode = (String)host.configMap.get("language");
        String local_code = host.languageConfig.languageCode;
        String code;
        if(local_code != null && !local_code.isEmpty())
        {
            code = host.languageConfig.languageCode;
        } else {
            if(host.configMap.containsKey("language")) {
                code = ((String)host.configMap.get("language")).toLowerCase();
                if(!isSupportedLanguage(code)) {
                    code = "en";
                }
            } else {
                code = "en";
            }
            host.languageConfig.languageCode = code;
            host.languageConfig.save();
        }

        if (AuditLog.enabled) {
            AuditLog.log("language","SDK获取:"+SDKCode);
            AuditLog.log("language","设置语言:"+code);
        }
        applyLanguage(code);
    }
    public void init(GameScreen host) {
        this.host = host;
        supportedLanguages.clear();
        supportedLanguages.add("en");
        supportedLanguages.add("fr");
        supportedLanguages.add("de");
        supportedLanguages.add("es");
        supportedLanguages.add("pt");
        supportedLanguages.add("ru");
        supportedLanguages.add("it");

        initLanguage();
    }
    /**
     * Outside test mode it only logs and returns, leaving languageIndex unchanged.
     */
    public void switchToNextLanguage(){
        if(!host.gameScene.isTestMode()) {
            if (AuditLog.enabled) {
                AuditLog.log("language","不是测试模式:"+host.currentLanguage());
            }
            return;
        }
        // The index wraps around: with 7 languages, index 7 gives "en" again. The first call
        // always applies "en". The choice is saved to languageConfig.
        int index = languageIndex % supportedLanguages.size;
        applyLanguage(supportedLanguages.get(index));
        host.languageConfig.languageCode = supportedLanguages.get(index);
        host.languageConfig.save();
        languageIndex++;

        if (AuditLog.enabled) {
            AuditLog.log("language","下标:"+index, "当前Code:"+host.currentLanguage());
        }
    }

    public Array<String> getSupportedLanguages() {
        return supportedLanguages;
    }
    public boolean isSupportedLanguage(String languageCode) {
        // The false argument makes contains compare with equals instead of identity, so matching
        // is exact and case-sensitive.
        return supportedLanguages.contains(languageCode,false);
    }
    public void addLanguageButton(UiActor panel){
        addLanguageButtonNamed(panel,"common/多语言按钮");
    }
    public void addLanguageButtonNamed(UiActor panel, String path){
        TweenNode button = (TweenNode) host.factory.create(path);
        button.setName("m_btnLanguage");
        button.setTitle(host.currentLanguage().toUpperCase());
        // The title is read again after the switch, so outside test mode it stays the same.
        button.setOnClick(c -> {
            switchToNextLanguage();
            button.setTitle(host.currentLanguage().toUpperCase());
        });
        panel.addChild(button);
    }
}
