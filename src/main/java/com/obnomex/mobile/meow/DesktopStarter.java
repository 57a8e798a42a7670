/*
 * Launches the game on the desktop by wiring the desktop integration and persistence adapters into
 * RunnerApplication and opening it in an LWJGL window.
 */
package com.obnomex.mobile.meow;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.integration.PersistenceAdapter;
import com.obnomex.mobile.meow.integration.desktop.DesktopIntegrationAdapter;
import com.obnomex.mobile.meow.integration.desktop.DesktopPersistenceAdapter;

public class DesktopStarter {
    public static void main(String[] args) {
        IntegrationAdapter integrationAdapter = new DesktopIntegrationAdapter();
        PersistenceAdapter persistenceAdapter = new DesktopPersistenceAdapter();
        ApplicationListener app = new RunnerApplication(integrationAdapter, persistenceAdapter);
        String appTitle = "Meow!";
        boolean useOpenGL2 = false;
        // Opens an 800 by 480 window titled Meow! with OpenGL 2.0 off, so the game renders through
        // the GL 1.x path that GameCamera.prepare applies.
        new LwjglApplication(app,appTitle,800,480,useOpenGL2);
    }
}
