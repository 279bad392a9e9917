/*
 * Loads 3D models from SQLite databases shipped as app assets, one at a time, on a background
 * thread, then creates their GPU buffers on the GL thread. enqueue puts a Model3D on pending, and
 * each update() call starts a worker when none is running. The worker copies the asset database
 * into the app's databases directory, reads the mesh tables, builds buffer data through
 * GameRenderer.createBuffers and moves the model to loaded. Later update() calls generate three GL
 * buffer names per mesh, call createVBO and drop the model from loaded. isIdle reports when both
 * lists are empty.
 */
package app.render;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import app.game.GameActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeshLoader {



	// The worker thread, the GL thread and the thread that makes models all change these lists.
	final List<Model3D> pending = Collections.synchronizedList(new ArrayList<Model3D>());
	/**
	 * Asset database names this loader has copied. A repeat openDatabase call for the same name
	 * skips the copy.
	 */
	final ArrayList<String> copiedDatabases = new ArrayList<String>();

	public MeshLoader() {

	}

	/**
	 * Only queues the model; loading starts on the next update() call.
	 */
	void enqueue(Model3D model3d) {
		pending.add(model3d);
	}

	/**
	 * Non-null while a load runs. update() starts a thread only when it is null, so models load
	 * one after another.
	 */
	volatile Thread worker;

	/**
	 * A model being read stays in pending until it is already in loaded, so there is no moment
	 * mid-load when both lists are empty.
	 */
	public boolean isIdle(){
		return pending.isEmpty() && loaded.isEmpty() ;
	}

	void update() {

		// Models are read from the database on a worker thread; GPU buffers are created here on the GL thread.
		if (pending.isEmpty() == false && worker == null) {
			worker = new Thread(new Runnable() {
				@Override
				public void run() {
					// The model stays in pending while it is read, which keeps isIdle false.
					final Model3D model3d = pending.get(0);
					loadModel(model3d);
					// Added to loaded before it leaves pending, so isIdle never sees both lists
					// empty in between.
					loaded.add(model3d);
					pending.remove(model3d);
					// Clearing this lets the next update() start the next pending model.
					worker = null;
				}
			});
			worker.start();
		}

		if (loaded.isEmpty() ==false) {
			// Walks backwards so that remove(i) does not shift entries not yet visited.
			for (int i = loaded.size()-1; i >=0; i--) {
				if (loaded.get(i).loaded) {
					for (Mesh mesh : loaded.get(i).meshes) {
						// A null array means the mesh has no GPU buffers yet; meshes that already
						// have them are skipped.
						if (mesh.gpuBufferIndexes == null) {
							mesh.gpuBufferIndexes = new int[3];
							GLES20.glGenBuffers(3, mesh.gpuBufferIndexes , 0);
							mesh.createVBO(mesh.gpuBufferIndexes[0] ,mesh.gpuBufferIndexes[1] , mesh.gpuBufferIndexes[2]);
						}
					}
				}
				else{
					// A model whose load failed is reported and then removed like the others, so
					// it is not tried again.
					GameActivity.getMyAnalitics().sendEvent("ERROR", "model not loaded!" + loaded.get(i).dbFile+", "+loaded.get(i).meshName);
				}
				loaded.remove(i);
				}
		}
	}

	/**
	 * Models whose data is read and that wait for GPU buffers. Model3D's class-folder path also
	 * adds here.
	 */
	public final List<Model3D> loaded = Collections.synchronizedList(new ArrayList<Model3D>());


	/**
	 * Copy errors are reported and a helper is still returned for the file name.
	 */
	public SQLiteOpenHelper openDatabase(String dbFile) {

		String destPath;
		// From API 17 the data directory comes from ApplicationInfo; before that the path is built
		// from the package name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
		    destPath = GameActivity.getActivity().getApplicationInfo().dataDir
		            + "/databases/";
		}else{
            destPath = "/data/data/" + GameActivity.getActivity().getPackageName()
					+ "/databases/";

		}

		File dir = new File(destPath);
		if (dir.exists() == false) dir.mkdir();


		try {
			File f = new File(destPath + dbFile);
			if (copiedDatabases.contains(dbFile) ==false) {

				// A file left from an earlier run is removed so that the copy starts from an empty
				// file.
				if (f != null && f.exists()) {
					f.delete();
				}

                // Both streams are closed on an error too.
                try (InputStream in = GameActivity.getActivity().getAssets().open(dbFile);
                     OutputStream out = new FileOutputStream(f)) {
                    byte[] buffer = new byte[1024];

                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
				// Recorded only after a full copy. After an exception the name stays out, so the
				// next call tries again.
				copiedDatabases.add(dbFile);

                Log.e("MeshLoader","copy  "  +destPath +"  "+dbFile);

			}

		} catch (FileNotFoundException ex) {
			GameActivity.getMyAnalitics().reportExceptionInThread(ex, "openDB");
		} catch (IOException ex) {
			GameActivity.getMyAnalitics().reportExceptionInThread(ex, "openDB");
		}

		return new AssetDatabaseHelper(GameActivity.getActivity(), dbFile);
	}

	/**
	 * Returns null when the "_f" table is missing or has no rows; loadModel relies on this to stop
	 * reading frames.
	 */
	public Mesh readMesh(SQLiteDatabase db, String meshName) {
		// Each face row gives 9 shorts (3 × 3), each vertex and normal row 3 shorts, and each
		// texture row 2 shorts.
		int primitivesCount = 3;
		Mesh mesh = new Mesh();

		Cursor faceCursor;

		try {
			faceCursor = db.query(meshName + "_f", null, null, null, null, null, null);
		} catch (SQLiteException ex) {
			return null;
		}

		if (faceCursor.moveToFirst()) {
			do {
				Mesh.TriangleContainer aTriangle = mesh.new TriangleContainer();
				aTriangle.val = new short[primitivesCount * 3];

				for (int i = 0; i < primitivesCount * 3; ++i) {
					aTriangle.val[i] = faceCursor.getShort(i);
				}

				mesh.trianglesContainers.add(aTriangle);
			} while (faceCursor.moveToNext());
		}

		if (mesh.trianglesContainers.isEmpty()) {
			faceCursor.close();
			return null;
		} else {
			// A missing "_v", "_n" or "_t" table throws out of readMesh; loadModel catches it and
			// the model stays unloaded.
			Cursor vCursor = db.query(meshName + "_v", null, null, null, null, null, null);

			if (vCursor.moveToFirst()) {
				do {
					Mesh.AttributeContainer aAttribute = mesh.new AttributeContainer();
					aAttribute.val = new short[primitivesCount];
					// vertex
					aAttribute.type = 0;

					for (int nCursor = 0; nCursor < primitivesCount; ++nCursor) {
						aAttribute.val[nCursor] = vCursor.getShort(nCursor);
					}

					// Vertices, normals and texture coordinates all go into one list in that
					// order, told apart by type.
					mesh.containers.add(aAttribute);
				} while (vCursor.moveToNext());
			}

			Cursor normalCursor = db.query(meshName + "_n", null, null, null, null, null, null);
			if (normalCursor.moveToFirst()) {
				do {
					Mesh.AttributeContainer normal = mesh.new AttributeContainer();
					normal.val = new short[primitivesCount];
					// normal
					normal.type = 1;

					for (int t = 0; t < primitivesCount; ++t) {
						normal.val[t] = normalCursor.getShort(t);
					}

					mesh.containers.add(normal);
				} while (normalCursor.moveToNext());
			}

			Cursor textureCursor = db.query(meshName + "_t", null, null, null, null, null, null);


			if (textureCursor.moveToFirst()) {
				do {
					Mesh.AttributeContainer texCoord = mesh.new AttributeContainer();
					texCoord.val = new short[2];
					// texture coordinate
					texCoord.type = 2;

					for (int t = 0; t < 2; ++t) {
						texCoord.val[t] = textureCursor.getShort(t);
					}

					mesh.containers.add(texCoord);
				} while (textureCursor.moveToNext());
			}

			Cursor scalesCursor = null;

			try {
				// The table named after the mesh is optional: its first row gives both scales, and
				// without it Mesh's defaults stay.
				scalesCursor = db.query(meshName, null, null, null, null, null, null);

				if (scalesCursor.moveToFirst()) {
					mesh.containersScale = scalesCursor.getFloat(0);
					mesh.textureScale = scalesCursor.getFloat(1);
				}
			} catch (SQLiteException ex) {
				ex.printStackTrace();
			}

			faceCursor.close();
			vCursor.close();
			normalCursor.close();
			textureCursor.close();
			if (scalesCursor != null) {
				scalesCursor.close();
			}

			return mesh;
		}
	}

	/**
	 * With frameStart 0 and meshName "run", it reads run0, run1 and so on until readMesh returns
	 * null, so if run2 is missing the model has two meshes. Any Throwable is reported and loaded
	 * stays false, which update() then reports.
	 */
	public void loadModel(Model3D model) {
		SQLiteDatabase db = null;
		SQLiteOpenHelper helper = null;
		try {
			helper = openDatabase(model.dbFile);
			db = helper.getReadableDatabase();
			if (model.frameStart >= 0) {

				int frameIndex = model.frameStart;
				while (true) {
					String frameName = model.meshName + frameIndex;
					Mesh m = this.readMesh(db, frameName);
					if (m != null) {
						model.meshes.add(m);
						++frameIndex;
					} else {
						break;
					}
				}
			}
			else{
				Mesh m = this.readMesh(db, model.meshName);
				if (m != null) {
	                Log.e("TMP","mesh.containersScale="+m.containersScale+"  name="+model.meshName+"  "+db.getPath());
					model.meshes.add(m);
				}

			}

			// Runs on the worker thread; GL buffer names are made later by update() on the GL
			// thread.
			GameRenderer.createBuffers(model.meshes, model.scale, null, model.invertNormals,model.bufferScale);
			model.loaded = true;

		} catch (Throwable ex) {
			GameActivity.getMyAnalitics().reportExceptionInThread(ex, "loadframes");
		} finally {
			// The database and helper are closed on failure too.
			if (db != null) {
				db.close();
			}

			if (helper != null) {
				helper.close();
			}
		}
	}

}
