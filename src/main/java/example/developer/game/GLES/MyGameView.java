/*
 * Android view that keeps the game's MainActivity and gives the GameView base a MyRenderer through
 * its createRenderer hook.
 */
package example.developer.game.GLES;

import app.render.GameView;

import android.annotation.SuppressLint;

import example.developer.game.MainActivity;

    @SuppressLint("ViewConstructor")
    public class MyGameView extends GameView {

    MainActivity activity;

    public MyGameView(MainActivity activity) {
        super();
        this.activity=activity;
        initialization();

    }

    @Override
    public void createRenderer(){
        gameRenderer = new MyRenderer();
    }


}
