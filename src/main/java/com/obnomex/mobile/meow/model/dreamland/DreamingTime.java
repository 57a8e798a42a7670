/*
 * Tracks elapsed dreaming time and a power-up effect countdown, both advanced by update with the
 * frame's deltaTime. Elapsed time is reported as whole seconds and as a cached "m:ss" string.
 * setPowerUpEffectTime starts a countdown and fetches the loaded assets. During the countdown's
 * last two seconds, the finishing flag is set and an ending sound can play once per whole second
 * of dreaming time. The rolling cat states poll isPowerUpEffectUp and the remaining time each
 * frame.
 */
package com.obnomex.mobile.meow.model.dreamland;

import com.obnomex.mobile.meow.assets.RunnerAssets;

public class DreamingTime
{
    private static final int POWERUP_TIME_ENDING = 2; //seconds
    
    private RunnerAssets runnerAssets;
    
    private float dreamingTime = 0.0f;   
    private String dreamingTimeFormatted = null;
    private int lastDreamingTimeFormatted = 0;
    
    private float powerUpEffectTime = 0.0f;
    private int powerUpEffectTimeLastSecond = 0;
    
    private boolean soundEnable = false;

    private boolean isPowerUpFinishing = false;
    
    public void update(float deltaTime)
    {
        dreamingTime += deltaTime;
        
        if (powerUpEffectTime > 0) {
            // Clamped at 0 so isPowerUpEffectUp turns false exactly when the effect runs out,
            // never leaving a negative remainder.
            powerUpEffectTime = Math.max(0.0f, powerUpEffectTime - deltaTime);
            if (powerUpEffectTime < POWERUP_TIME_ENDING) {
                isPowerUpFinishing = true;
                
                // The sound is gated on the whole-second count of dreaming time, not of the
                // effect. With 1.9 s left at 41.3 s of dreaming, it plays, records 41, and stays
                // silent until 42. runnerAssets is only set by setPowerUpEffectTime, which has to
                // come first.
                if (soundEnable && runnerAssets.preferences.getBoolean("sound_enabled", true) && 
                        powerUpEffectTimeLastSecond != getSeconds()) {
                    runnerAssets.powerupeffectend.play();
                    powerUpEffectTimeLastSecond = getSeconds();
                }
            }

        }
    }

    public int getSeconds()
    {
        return (int)dreamingTime;
    }

    public String getFormattedSeconds() 
    {
        // Rebuilt only when the whole second changes; the null check makes the first call build it
        // even at second 0.
        if (dreamingTimeFormatted == null || lastDreamingTimeFormatted != (int)dreamingTime) {
            
            int minutes = ((int)dreamingTime) / 60;
            // Seconds are zero-padded to two digits, e.g. 125.4 s gives "2:05".
            int seconds = ((int)dreamingTime) % 60;
            StringBuilder builder = new StringBuilder();
            builder.append(minutes);
            builder.append(":");
            if (seconds < 10) {
                builder.append("0");
                builder.append(seconds);
            } else {
                builder.append(seconds);
            }
            
            dreamingTimeFormatted = builder.toString();
            lastDreamingTimeFormatted = (int)dreamingTime;
            
        }
        
        return dreamingTimeFormatted;
    }
    
    public void setPowerUpEffectTime(float powerUpEffectTime, boolean soundEnable)
    {
        this.runnerAssets = RunnerAssets.getLoadedInstance();
        this.powerUpEffectTime = powerUpEffectTime;
        this.soundEnable = soundEnable;
        // Clearing the flag lets a fresh power-up start out as not finishing, even if the previous
        // one was in its last two seconds.
        this.isPowerUpFinishing = false;
    }
    
    public float getPowerUpEffectTime()
    {
        return powerUpEffectTime;
    }
    
    public boolean isPowerUpEffectUp()
    {
        return powerUpEffectTime > 0;
    }
    
    public boolean isPowerUpFinishing()
    {
        return isPowerUpFinishing;
    }
}
