/*
 * Keeps a shared list of small particles that drift from a start point, mostly along +Z, each at
 * its own random speed. Constructing a MicroSprite adds it to the list, step advances every listed
 * particle, and each one removes itself once its lifeTimer is zero or below.
 */
package example.developer.game.GLES;

import app.math.Vector3;

import java.util.ArrayList;
import java.util.Random;

public class MicroSprites {
    Random random=new Random();
    final ArrayList<MicroSprite> allMicrosprites=new ArrayList<>();

    public void step(){
        synchronized (allMicrosprites) {
            // Walks backwards because a sprite's step can remove itself, which would otherwise
            // shift the next element into the slot just visited.
            for (int i = allMicrosprites.size()-1; i >=0 ; i--) {
                allMicrosprites.get(i).step();
            }
        }
    }



    public class MicroSprite{
        float[] color;
        int lifeTimer;
        float speed;
        Vector3 position;
        Vector3 direction;

        public MicroSprite(float x, float y, float z, float[] color) {
            this.color = color;
            // Gives a speed in the range [0.02, 0.05) units per step.
            speed = (random.nextFloat() * 0.03f) + 0.02f;
            position =new Vector3(x,y,z);
            // With z fixed at 10 and x, y within ±0.5, the normalized heading starts nearly
            // straight along +Z.
            direction = new Vector3((random.nextFloat() - 0.5f), (random.nextFloat() - 0.5f), 10);
            direction.normalize();
            synchronized (allMicrosprites){
                allMicrosprites.add(this);
            }
        }


        public void step(){
            // Taking 0.001 off z and renormalizing bends the path away from +Z a little each step;
            // scale changes direction in place, so it is renormalized next time.
            direction.setZ(direction.getZ()-0.001f);
            direction.normalize();
            direction.scale(speed);
            position.add(direction);
            lifeTimer--;
            if(lifeTimer<=0) allMicrosprites.remove(this);

        }

    }
}
