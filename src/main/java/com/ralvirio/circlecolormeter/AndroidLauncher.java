/*
 * Starts the game on Android: Defaultdata.store first writes the store links into Main, and libGDX
 * then runs Main with a GameServices instance.
 */
package com.ralvirio.circlecolormeter;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import game.Main;

public class AndroidLauncher extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Defaultdata.store(this);
		initialize(new Main(new GameServices()), new AndroidApplicationConfiguration());
	}
}
