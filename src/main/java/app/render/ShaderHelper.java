package app.render;

import android.opengl.GLES20;
import android.util.Log;

public class ShaderHelper {
	
	/**
	 * Returns a non-zero shader handle or throws. If glCreateShader returns 0, the exception
	 * message is null.
	 */
	public static int compileShader(int shaderType, String shaderCode){
		
		int shaderHandle  = GLES20.glCreateShader(shaderType);

		String error = null;

		if (shaderHandle != 0) 
		{            
        	       	        	
            // Pass in the shader source.
            GLES20.glShaderSource(shaderHandle, shaderCode);
 
            // Compile the shader.
            GLES20.glCompileShader(shaderHandle);
 
            // Get the compilation status.
            final int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
 
            // If the compilation failed, delete the shader.
            if (compileStatus[0] == 0) 
            {
                error = "Error compiling shader "+shaderType+":" + GLES20.glGetShaderInfoLog(shaderHandle);
                Log.e("ShaderHelper", error);
                // The failed shader is deleted so its handle is not leaked.
                GLES20.glDeleteShader(shaderHandle);
                shaderHandle = 0;
            }
        }
 
        // Zero covers both a failed glCreateShader and a failed compile.
        if (shaderHandle == 0)
        {
            throw new RuntimeException(error);
        }
 
        return shaderHandle;
	}
	
	/**
	 * Returns a non-zero program handle or throws RuntimeException with the link log.
	 */
	public static int linkProgram(int vertexShaderHandle, int fragmentShaderHandle, String[] bindAttributes){
		
		int programHandle = GLES20.glCreateProgram();
 
		String error = null;
		
        if (programHandle != 0) 
        {
			// Bind the vertex shader to the program.
        	GLES20.glAttachShader(programHandle, vertexShaderHandle);			
			
			// Bind the fragment shader to the program.
			GLES20.glAttachShader(programHandle, fragmentShaderHandle);
			
			// Bind attributes
			if (bindAttributes != null)
			{
			    // Name i is bound to attribute location i. Bindings only take effect at link time,
			    // so this must come before glLinkProgram. A null array leaves locations to the
			    // linker.
			    for (int i=0, size=bindAttributes.length; i < size; ++i)
			    {
			    	GLES20.glBindAttribLocation(programHandle, i, bindAttributes[i]);
			    }                 
			}            
 
			// Link the two shaders together into a program.
        	GLES20.glLinkProgram(programHandle);

			// Get the link status.
			final int[] linkStatus = new int[1];
			GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);

			// If the link failed, delete the program.
			if (linkStatus[0] == 0) 
			{								
				error = "Error creating program:" + GLES20.glGetProgramInfoLog(programHandle);

				Log.e("ShaderHelper", error);
				
				GLES20.glDeleteProgram(programHandle);
				programHandle = 0;
			}
		}
 
		if (programHandle == 0)
		{
			throw new RuntimeException(error);
		}
		
		return programHandle;
	}

}
