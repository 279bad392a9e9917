/*
 * Holds a model's meshes and draw settings, filled either from an asset SQLite database through
 * MeshLoader or by creating mesh classes by reflection. A name containing ".db" queues the model,
 * and MeshLoader's worker reads it and sets loaded. Any other name is a folder under the models
 * package and is loaded at once on the calling thread. That path builds the buffers and adds the
 * model to the loader's loaded list, so MeshLoader.update() makes its GPU buffers.
 */
package app.render;

import java.util.ArrayList;
import java.util.Arrays;

import app.game.GameActivity;

public class Model3D {
	public ArrayList<Mesh> meshes = new ArrayList<Mesh>();
	public float scale = 1.0F;
	public float bufferScale =1;
	public float[] color;
	public String dbFile;
	public String meshName;
	public boolean loaded;
	boolean invertNormals;
	int frameStart;

	/**
	 * Always takes the reflection path, keeping bufferScale 1 and leaving color null.
	 */
	public Model3D(MeshLoader meshLoader, float scale, String folder, String mesh_name, int frameStart) {
		loadFrames(meshLoader,scale, folder, mesh_name, frameStart);
	}

	/**
	 * A db name containing ".db" is queued for MeshLoader. Any other value is treated as a class
	 * folder and loaded at once. A missing color gets its own copy of GlShaders.WHITE.
	 */
	public Model3D(MeshLoader meshLoader, String db, String meshName, float scale, float[] color, int frameStart){
		this(meshLoader, db, meshName, scale, color, frameStart, 1);
	}

	public Model3D(MeshLoader meshLoader, String db, String meshName, float scale, float[] color, int frameStart, float bufferScale){
		// Set first: the folder path below creates the buffers with it at once.
		this.bufferScale = bufferScale;
		this.scale = scale;
		if (color!=null) this.color = color;
		else this.color = Arrays.copyOf(GlShaders.WHITE,4);
		this.frameStart = frameStart;

		if (db.contains(".db")){
			dbFile = db;
			this.meshName = meshName;
			meshLoader.enqueue(this);
		}
		else{
			loadFrames(meshLoader,this.scale, db, meshName, frameStart);

		}
	}

	private void loadFrames(MeshLoader meshLoader, float scale,  String folder, String mesh_name, int frameStart) {
		Object obj;
		try {


			if (frameStart < 0) {
				// A negative frameStart loads a single class named folder.mesh_name.
				obj = Class.forName("example.developer.game.Models." + folder + "." + mesh_name).getDeclaredConstructor().newInstance();
				meshes.add((Mesh) obj);
				GameActivity.getMyAnalitics().sendEvent("Model3D", (new StringBuilder()).
						append(folder).append(" ").append(mesh_name).append(" ").append(frameStart).
						append("  was loaded ").append(meshes.size()).append(" frames").toString());
			} else {

				// Loads classes mesh_nameN from frameStart on, at most 1000. The first missing
				// class throws and jumps to the catch, so the class without a number is added only
				// when all 1000 frames exist. For example, frameStart 1 with walk1 and walk2 gives
				// two frames.
				for (int i = frameStart; i < frameStart + 1000; ++i) {
					obj = Class.forName("example.developer.game.Models." + folder + "." + mesh_name + i).getDeclaredConstructor().newInstance();
					meshes.add((Mesh) obj);
				}
				obj = Class.forName("example.developer.game.Models." + folder + "." + mesh_name).getDeclaredConstructor().newInstance();
				meshes.add((Mesh) obj);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// On the frame path this is where the frame count is normally reported, because the
			// loop ends by an exception.
			GameActivity.getMyAnalitics().sendEvent("Model3D",
					(new StringBuilder()).append(folder).append(" ").append(mesh_name).append(" ").append(frameStart)
							.append("  was loaded ").append(meshes.size()).append(" frames").toString());
		}

		// Runs even when no class loaded, with an empty mesh list.
		GameRenderer.createBuffers(meshes, scale, null, false, bufferScale);
		loaded  = true;
		meshLoader.loaded.add(this);
	}
}
