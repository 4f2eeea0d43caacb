package com.ralvirio.circlecolormeter;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import game.Main;

/**
 * Runs the game in a desktop window, where libGDX's LWJGL3 backend stands in for the phone's
 * screen and GPU.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Circle Color Meter");
		config.setWindowedMode(480, 820);
		config.setResizable(false);
		new Lwjgl3Application(new Main(new GameServices()), config);
	}
}
