/*
 * Keeps a list of point-particle effects and draws each one as a set of textured GL points. Each
 * effect adds itself to the shared allIskri list when constructed. It builds a native float buffer
 * of xyz positions from random cube, sphere, hemisphere or half-circle shapes, or from the lit
 * pixels of a text bitmap. On its first draw it uploads that buffer to a GL vertex buffer and then
 * drops the CPU copy. Drawing goes through one AnimatedTextProgram and the spark texture, with
 * either the shared view-projection matrix or an identity matrix for screen space. Subclasses
 * change size, position and point size on each draw, and unlist themselves when their lifetime
 * runs out.
 */
package example.developer.game.GLES;

import app.game.GameActivity;
import app.util.BitmapUtil;
import app.render.GlShaders;
import app.render.TextureCache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.util.Log;

import example.developer.game.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Random;

public class PointIskri
{
    /**
     * The list also serves as its own lock: every add and remove in this class synchronizes on it.
     */
    final ArrayList<Iskri> allIskri;

    private GlShaders.AnimatedTextProgram program_animatedText;
    private TextureCache.TextureKey iskriTexture;

    private MyRenderer myRenderer;
    /**
     * Holds at most three GL buffer ids, which all BonusIskri instances of this object share.
     */
    private ArrayList<Integer> bonusIskriBuffer = new ArrayList<>();
    private ArrayList<Integer> finishIskriBuffer = new ArrayList<>();

    PointIskri(MyRenderer myRenderer)
    {
        this.allIskri=new ArrayList<>();
        this.myRenderer=myRenderer;
        // Both the minifying and magnifying filters are GL_NEAREST, so the spark texture is
        // sampled without smoothing.
        this.iskriTexture = myRenderer.texturesCash.new TextureKey(R.drawable.iskra, GLES20.GL_NEAREST,GLES20.GL_NEAREST);
        this.program_animatedText=new GlShaders.AnimatedTextProgram();
    }

    /**
     * Base particle set. A particle set is listed on construction and holds its positions first in
     * floatBuf, then, after upload, only as the GL buffer id glbuf. The length checks in
     * createBuffer and loadFloatBufferToGL compare against floatsCount, so setParticlesCount must
     * run before any buffer is built.
     */
    abstract class Iskri
    {
        FloatBuffer floatBuf;
        int particlesCount;
        int floatsCount;
        int bytesCount;
        /**
         * Stays null until loadFloatBufferToGL succeeds, and every draw path tests it to decide
         * whether to upload or to skip drawing.
         */
        Integer glbuf;
        float[] identityMatrix;
        float[] modelMatrix;
        float[] color;
        float pointSize;

        Iskri(int particlesCount)
        {
            // Runs the registering constructor first, so the object is in allIskri before its
            // counts are set.
            this();
            setParticlesCount(particlesCount);
        }

        /**
         * Derives sizes from the particle count: three floats per particle and four bytes per
         * float, so 100 particles give 300 floats and 1200 bytes.
         */
        void setParticlesCount(int particlescount)
        {
            this.particlesCount=particlescount;
            this.floatsCount=particlesCount*3;
            this.bytesCount=floatsCount*4;
        }

        Iskri()
        {
            synchronized (allIskri) {
                allIskri.add(this);
            }
        }

        void remove()
        {
            synchronized (allIskri) {
                allIskri.remove(this);
            }
        }

        /**
         * Draws in world space with the shared view-projection matrix. If the upload fails, glbuf
         * stays null and the draw is skipped; by then the set has already unlisted itself.
         */
        void drawInWorldPosition()
        {
            if(program_animatedText==null)
            {
                program_animatedText=new GlShaders.AnimatedTextProgram();
            }
            program_animatedText.use();
            if(glbuf==null)
                loadFloatBufferToGL();
            if(glbuf!=null)
                program_animatedText.draw(particlesCount, glbuf, iskriTexture, color, modelMatrix, GlShaders.ShaderProgram.viewProjectionMatrix,true, pointSize);
        }

        /**
         * Draws in screen space: the identity matrix stands in for view-projection. It is built
         * once per instance and reused.
         */
        void drawInScreenPosition()
        {
            if(program_animatedText==null)
            {
                program_animatedText=new GlShaders.AnimatedTextProgram();
            }
            program_animatedText.use();
            if(glbuf==null)
                loadFloatBufferToGL();
            if(identityMatrix==null)
            {
                identityMatrix=new float[16];
                GlShaders.setIdentity(identityMatrix);
            }
            if(glbuf!=null)
                program_animatedText.draw(particlesCount, glbuf, iskriTexture, color, modelMatrix, identityMatrix,false, pointSize);
        }

        /**
         * Fills a cube with coordinates in [-0.5, 0.5). If particlesCount*3 differs from
         * floatsCount, createBuffer rejects the array and unlists this set.
         */
        void loadCubeRandomPixels(int particlesCount)
        {
            float[] buffer= new float[particlesCount*3];
            Random random = new Random();
            float zoom=1f;
            for (int i=0;i<buffer.length;i++)
                buffer[i]=(random.nextFloat() - 0.5f)*zoom;
            createBuffer(buffer);
        }

        /**
         * Scales each random vector to length 1, so the points lie on the unit sphere. A
         * zero-length vector is left at the origin instead of being divided.
         */
        FloatBuffer loadSfereRandomPixels()
        {
            float [] buffer=new float[floatsCount];
            Random random = new Random();
            for(int i=0;i<buffer.length;i=i+3)
            {
                buffer[i]=random.nextFloat()-0.5f;
                buffer[i+1]=random.nextFloat()-0.5f;
                buffer[i+2]=random.nextFloat()-0.5f;
                float razmer=(float) Math.hypot(Math.hypot(buffer[i], buffer[i+1]), buffer[i+2]);
                if(razmer!=0)
                {
                    buffer[i]/=razmer;
                    buffer[i+1]/=razmer;
                    buffer[i+2]/=razmer;
                }
            }
            return createBuffer(buffer);
        }

        /**
         * The z component comes from [0, 0.5), so after normalizing, the points lie on the upper
         * hemisphere. A zero length is replaced by 1E-6, which avoids 0/0 producing NaN.
         */
        void loadHalfSfereRandomPixels(int particlesCount)
        {
            float[] buffer=new float[particlesCount*3];
            Random random = new Random();
            for(int i=0;i<buffer.length;i=i+3)
            {
                buffer[i]=random.nextFloat()-0.5f;
                buffer[i+1]=random.nextFloat()-0.5f;
                buffer[i+2]=random.nextFloat()*0.5f;
                float razmer=(float) Math.hypot(Math.hypot(buffer[i], buffer[i+1]), buffer[i+2]);
                if(razmer==0) razmer=1E-6f;
                buffer[i]/=razmer;
                buffer[i+1]/=razmer;
                buffer[i+2]/=razmer;
            }
            createBuffer(buffer);
        }

        /**
         * Only x and z are set, so y stays 0 and the points lie on a unit half-circle in the
         * xz-plane. The product of two uniforms leans toward 0, so z, which lies in (0, 0.5],
         * leans toward 0.5 and bunches points toward +z.
         */
        void loadHalfCirclePixels()
        {
            float [] buffer=new float[floatsCount];
            Random random = new Random();
            for(int i=0;i+2<floatsCount;i=i+3)
            {
                buffer[i]=random.nextFloat()-0.5f;
                buffer[i+2]=(1-random.nextFloat()*random.nextFloat())*0.5f;
                float razmer=(float) Math.hypot(buffer[i], buffer[i + 2]);
                if(razmer==0) razmer=1E-6f;
                buffer[i]/=razmer;
                buffer[i+2]/=razmer;
            }
            createBuffer(buffer);
        }

        /**
         * Accepts only an array of exactly floatsCount floats and copies it into a direct,
         * native-order buffer, the form glBufferData reads. A null or wrong-length array unlists
         * this set and returns null. If an exception occurs, it is reported, and whatever floatBuf
         * then holds is returned.
         */
        FloatBuffer createBuffer(float []buffer)
        {
            if(buffer!=null&&buffer.length==floatsCount)
            {
                try
                {
                    floatBuf = ByteBuffer.allocateDirect(bytesCount).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    floatBuf.put(buffer);
                    // Rewinds to 0, because put leaves the position at the end and GL would then
                    // read from there.
                    floatBuf.position(0);
                }
                catch (Exception e)
                {
                    GameActivity.getMyAnalitics().reportExceptionInThread(e, "createBuffer(float[] buffer)");
                }
                return floatBuf;
            }
            synchronized (allIskri)
            {
                allIskri.remove(this);
            }
            return null;
        }

        /**
         * Uploads once into a static GL array buffer, then unbinds and drops the CPU copy. A
         * missing buffer, or one whose capacity does not match, unlists the set and leaves glbuf
         * null. The GLES20 calls need a current GL context.
         */
        void loadFloatBufferToGL()
        {
            if(floatBuf==null||floatBuf.capacity()!=floatsCount)
            {
                synchronized (allIskri)
                {
                    allIskri.remove(this);
                }
                return;
            }
            Log.e("Iskri", "loadFloatBufferToGL");
            int[] buffers = new int[1];
            GLES20.glGenBuffers(1, buffers, 0);
            glbuf = buffers[0];
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, glbuf);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, bytesCount, floatBuf, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            floatBuf.clear();
            floatBuf=null;
        }

        /**
         * Fills a black ARGB_4444 bitmap and draws each line of the text in white, centred
         * horizontally at texSizeX/2, which is 50 for 100.
         */
        Bitmap generateBitmap(String text, int texSizeX, int texSizeY)
        {
            float textHeight = 0;
            int[] heights;
            Bitmap bitmap = BitmapUtil.createBitmap(texSizeX, texSizeY, Bitmap.Config.ARGB_4444);
            if (bitmap == null)
                return null;
            Canvas canvas = new Canvas(bitmap);
            bitmap.eraseColor(0xff000000);
            Paint paint = new Paint();

            float textWidth = 0;
            int textSize = 0;
            String[] lines = text.split("\n");
            heights = new int[lines.length];
            // Grows the size one step at a time until the widest line reaches texSizeX or the
            // summed line heights reach 60% of texSizeY. Measuring is done at textSize+1, so the
            // size used to draw is one point below the size that stopped the loop.
            while (textWidth < texSizeX && textHeight < texSizeY * 0.6f)
            {
                textSize++;
                paint.setTextSize(textSize + 1);
                textHeight = 0;
                for (int i = 0; i < lines.length; i++)
                {
                    String line = lines[i];
                    float width = paint.measureText(line);
                    textWidth = Math.max(width, textWidth);
                    Rect rectangle = new Rect();
                    paint.getTextBounds(line, 0, line.length(), rectangle);
                    heights[i] = rectangle.height();
                    textHeight += heights[i];
                }
            }
            paint.setTextSize(textSize);
            // With anti-aliasing off, edges are not smeared into faint grey pixels, which the
            // non-black test in loadPixels would also turn into points.
            paint.setAntiAlias(false);
            paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.SANS_SERIF);
            // Centres the block of lines vertically. Each baseline sits at 0.7 of its line's
            // measured height below the line's top.
            int offset=(int) ((texSizeY - textHeight)/2);
            for(int i=0;i<lines.length;i++)
            {
                canvas.drawText(lines[i], texSizeX / 2, offset+heights[i]*0.7f, paint);
                offset+=heights[i];
            }
            return bitmap;
        }

        /**
         * Recycles the bitmap after copying its pixels, so the caller must not use that bitmap
         * again.
         */
        int[] getPixels(Bitmap bitmap)
        {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            bitmap.recycle();
            return pixels;
        }

        /**
         * Makes one point for each pixel whose RGB is non-zero; alpha is masked off. Pixels map to
         * [-1, 1), with y flipped so the top row is +1. With w = h = 100, pixel (50, 0) becomes
         * (0, 1, 0) and pixel (0, 99) becomes (-1, -0.98, 0).
         */
        void loadPixels(Bitmap bitmap)
        {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = getPixels(bitmap);
            ArrayList<Float> coords = new ArrayList<Float>();

            int pixel = 0;
            for (int y = 0; y < h; y++)
            {
                for (int x = 0; x < w; x++)
                {
                    if ((pixels[pixel++] & 0xFFFFFF) != 0)
                    {
                        coords.add((x * 1.0f / w) * 2 - 1);
                        coords.add(-(y * 1.0f / h) * 2 + 1);
                        coords.add(0.0f);
                    }
                }
            }
            // Sets the count from the pixels found, so that createBuffer's length check matches
            // the array.
            setParticlesCount(coords.size()/3);
            float[] array = new float[coords.size()];
            for (int i = 0; i < coords.size(); i++)
                array[i] = coords.get(i);
            createBuffer(array);
        }

        abstract void draw();
    }

    /**
     * A particle cloud that grows each draw and moves along z with a falling speed. It is unlisted
     * after lifeTime draws. This class fills no positions itself; BonusIskri supplies them in its
     * loadFloatBufferToGL.
     */
    private class FallingIskri extends Iskri
    {
        float x, y, z;
        float size=0.1f;
        float zSpeed = 0.05f;
        int lifeTime =100;
        float sizeIncreaser =0.02f;
        float zSpeedDecreaser =0.002f;
        /**
         * Scales point size to the screen: if height plus width is 3000, this is 0.3.
         */
        float pointSizeKoef =(GameActivity.getScreenH()+GameActivity.getScreenW())/10000f;

        private FallingIskri(float x, float y, float z, float[] color, int particlesCount)
        {
            super(particlesCount);
            this.x = x;
            this.y = y;
            this.z = z;
            this.modelMatrix = new float[16];
            this.color = color;
        }

        @Override
        void draw()
        {
            size+=sizeIncreaser;
            // The speed drops by 0.002 each draw, starting from 0.05. After 25 draws it reaches 0,
            // so z rises and then falls.
            zSpeed-= zSpeedDecreaser;
            z+= zSpeed;
            // Point size shrinks linearly with the remaining life: with a factor of 0.3 it is 30
            // on the first draw, then 29.7, and so on.
            pointSize = pointSizeKoef *lifeTime--;

            GlShaders.setIdentity(modelMatrix);
            GlShaders.translate(x, y, z, modelMatrix);
            GlShaders.scale(size, size, size, modelMatrix);

            drawInWorldPosition();

            if(lifeTime<=0)
                remove();
        }

        @Override
        void remove()
        {
            synchronized (allIskri)
            {
                allIskri.remove(this);
            }
        }
    }

    /**
     * Text drawn in screen space. The constructor builds the points and unlists the set; show()
     * lists it again and starts a fresh countdown.
     */
    public class TextOnScreenIskri extends Iskri
    {
        int lifeTime;
        int timeToShow;
        float size=0.1f;
        float x,y,z;

        TextOnScreenIskri(String text, int timeToShow, float[] color)
        {
            super();
            this.timeToShow=timeToShow;
            long t = System.currentTimeMillis();
            loadPixels(generateBitmap(text, 100, 100));
            this.modelMatrix = new float[16];
            this.color = color;
            pointSize =(GameActivity.getScreenH()+GameActivity.getScreenW())/50;
            // The base constructor listed it; it is listed, and drawn, only from show() on.
            remove();

            Log.e("TMP", text + "  TextOnScreenIskri = " + (System.currentTimeMillis() - t));
        }

        public void show()
        {
            this.size=0.1f;
            synchronized (allIskri)
            {
                allIskri.add(this);
            }
            // Gives a timeToShow of 900 a lifeTime of 30. The post-decrement check in draw then
            // allows 31 draws before removal.
            lifeTime=timeToShow/30;
        }

        @Override
        void draw()
        {
            size+=0.01f;
            // Point size grows with size, which rises by 0.01 on each draw from 0.1.
            pointSize =(GameActivity.getScreenH()+GameActivity.getScreenW())/60f*size;
            GlShaders.setIdentity(modelMatrix);
            GlShaders.translate(x, y, z, modelMatrix);
            GlShaders.scale(size, size, size, modelMatrix);

            drawInScreenPosition();
            if(lifeTime--<=0)
                remove();
        }

        @Override
        void remove()
        {
            synchronized (allIskri)
            {
                allIskri.remove(this);
            }
        }
    }

    /**
     * Text drawn in world space. It stays listed until remove is called, and it is drawn only
     * through draw(float).
     */
    public class TextInWorldPositionIskri extends Iskri
    {
        float x, y, z;
        float size=0.5f;

        TextInWorldPositionIskri(String text, float[] color, float x, float y, float z)
        {
            super();
            this.x=x;
            this.y=y;
            this.z=z;
            loadPixels(generateBitmap(text, 100, 100));
            this.modelMatrix = new float[16];
            this.color = color;
            pointSize =(GameActivity.getScreenH()+GameActivity.getScreenW())/50;
        }

        @Override
        void draw() {

        }

        /**
         * Uses scrollY instead of the y field for the vertical position. Point size is fixed by
         * size: with height plus width at 3000, it is 75.
         */
        void draw(float scrollY)
        {
            pointSize =(GameActivity.getScreenH()+GameActivity.getScreenW())/20f*size;
            GlShaders.setIdentity(modelMatrix);
            GlShaders.translate(x, scrollY, z, modelMatrix);
            GlShaders.scale(size, size, size, modelMatrix);
            GlShaders.rotate(90f, 0f, 0f, modelMatrix);
            drawInWorldPosition();
        }

        @Override
        void remove()
        {
            synchronized (allIskri)
            {
                allIskri.remove(this);
            }
        }
    }

    /**
     * A sphere of 100 particles with slower motion and larger points than FallingIskri. Its
     * constructor overrides the values that the FallingIskri field initializers set.
     */
    public class BonusIskri extends FallingIskri
    {
        public BonusIskri(float x, float y, float z, float[] color)
        {
            super(x, y, z, color, 100);
            size=0.09f;
            zSpeed=0.015f;
            lifeTime=100;
            sizeIncreaser=0.01f;
            zSpeedDecreaser=0.001f;
            // Makes the starting point size larger: with height plus width at 3000, the factor is
            // 1, so the first draw uses size 100.
            pointSizeKoef=(GameActivity.getScreenH()+GameActivity.getScreenW())/3000f;
        }

        // Up to three GL buffers are created; later instances reuse one of them.
        @Override
        void loadFloatBufferToGL()
        {
            if(bonusIskriBuffer.size()<3)
            {
                loadSfereRandomPixels();
                super.loadFloatBufferToGL();
                if(glbuf!=null)
                    bonusIskriBuffer.add(glbuf);
            }
            else
                glbuf=bonusIskriBuffer.get((int) Math.abs(y)%bonusIskriBuffer.size());
        }
    }
}
