package neo.leaguedarts.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileUtil {
	
	/**
	 * Replaces the app's league.db with the named file from the export folder. Returns false
	 * silently when storage is not readable. Any other failure shows a toast and also returns
	 * false.
	 */
	public static boolean importLeagueData(Context context, String fileData) {
		boolean succeeded = false;
		if (canRead()) {
	        try {
	            File sd = Environment.getExternalStorageDirectory();
	            // java.io.File collapses the doubled slashes, giving data/League Darts Exports on
	            // external storage.
	            File exportDir = new File(sd, "//data//League Darts Exports//");
	            File file = new File(exportDir, fileData);
	            
	            String currentDBPath = "//data//" + VersionHelper.getDatabasePackage(context) + "//databases//league.db";
	            
	            File data = Environment.getDataDirectory();
	        	
	        	File currentDB = new File(data, currentDBPath);

	            // FileOutputStream truncates the database first, so the copy replaces it whole
	            // rather than merging.
	            try (FileChannel src = new FileInputStream(file).getChannel();
	                    FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
	                dst.transferFrom(src, 0, src.size());
	            }
	            succeeded = true;
	        } catch (Exception e) {
        		Toast toast = Toast.makeText(context, "Error reading file..." + e.getMessage(), Toast.LENGTH_LONG);
        		toast.show();
	        }
		}
		return succeeded;
	}
	

	
	
	/**
	 * Export the league.db database into a file named fileName
	 * @param context		Activity that initiated the export
	 * @param fileName
	 * @param callFromSettings
	 * @return				The location of the file, or null if the file already exists and callFromSettings is false
	 * @throws Exception
	 */
	public static String exportLeagueData(Context context, String fileName, boolean callFromSettings) throws Exception {
		String result = null;
		
		if (!canWrite()) {
			// Thrown before the try, so this message stays distinct from the generic one below.
			throw new Exception("Can't write");
		}

		try {
	        File sd = Environment.getExternalStorageDirectory();
	        File exportDir = new File(sd, "//data//League Darts Exports//");

	        File file = new File(exportDir, fileName);
	        
            // An existing export is overwritten only when called from settings. Otherwise the file
            // is left untouched and null is returned.
            if (callFromSettings || !file.exists()) {
            	if (!exportDir.exists()) {
            		// Create the export directory if it does not yet exist
        			exportDir.mkdirs();
            	}

            	String currentDBPath = "//data//" + VersionHelper.getDatabasePackage(context) + "//databases//league.db";
                File data = Environment.getDataDirectory();
            	
            	File currentDB = new File(data, currentDBPath);

            	try (FileChannel src = new FileInputStream(currentDB).getChannel();
	                    FileChannel dst = new FileOutputStream(file).getChannel()) {
	                dst.transferFrom(src, 0, src.size());
	            }
	            
	            // Register the new file with the media scanner
	            @SuppressWarnings("unused")
				SingleMediaScanner singleMediaScanner = new SingleMediaScanner(context, file);
	            
	            result = file.getAbsolutePath();
            }
        } catch (Exception e) {
        	// Every failure, a missing database included, is reported with this one message, and
        	// the cause is not passed on.
        	throw new Exception("Error writing file...");
        }
		return result;
	}

	
	/**
	 * 
	 * @param context		The activity that needs to export the data
	 * @param aFileName		The name the exported file will have
	 * @param checkList		The data to be exported
	 * @return				Null if writing failed, otherwise the absolute path of the file
	 */
	public static String exportStatsData(Context context, String aFileName, ArrayList<String> checkList) {
		// Writes one line per list entry and replaces any file of the same name. Failures show a
		// toast and return null.
		String result = null ;
		if (canWrite()) {
	        File file;
	    	PrintStream ps = null;
	    	FileOutputStream fOut = null;
	        try {
	        	File sd = Environment.getExternalStorageDirectory();
	            File exportDir = new File(sd, "//data//League Darts Exports//");
	            if (!exportDir.exists()) {
        			exportDir.mkdirs();
	            }
	            
	            String fileName = aFileName;
	            file = new File(exportDir, fileName);
	            
	            fOut = new FileOutputStream(file);
	        	ps = new PrintStream(fOut);

            	for (String fileLine: checkList) {
            		ps.println(fileLine);
            	}
            	if (ps.checkError()) {
            		throw new Exception("write failed");
            	}
            	
	            // Register the new file with the media scanner
	            @SuppressWarnings("unused")
				SingleMediaScanner singleMediaScanner = new SingleMediaScanner(context, file);
	            
	            result = file.getAbsolutePath();
        	} catch (Exception e) {
        		Toast toast = Toast.makeText(context, "Error writing file..." + e.getMessage(), Toast.LENGTH_LONG);
        		toast.show();
        	} finally {
	        	// Closing the PrintStream also closes fOut, so the second close has no further
	        	// effect.
	        	if (ps != null) {
	        		try {
	        			ps.close();
	        		} catch (Exception e) {
	        			// Ignore
	        		}
	        	}
	        	if (fOut != null) {
	        		try {
	        			fOut.close();
	        		} catch (Exception e) {
	        			// Ignore
	        		}
	        	}
        	}
		}
		return result;
	}
	
	
	
	/**
	 * Returns an empty list when storage is unreadable or the export folder does not exist.
	 */
	public static ArrayList<String> getFileNames(Context context) {
		ArrayList<String> fileNames = new ArrayList<String>();

		if (canRead()) {
	        File sd = Environment.getExternalStorageDirectory();
	        File exportDir = new File(sd, "//data//League Darts Exports//");
	        if (exportDir.exists()) {
	        	// Keeps only names whose text from the last dot is exactly ".darts",
	        	// case-sensitive. Names without a dot are rejected.
	        	FilenameFilter dartsFilter = new FilenameFilter() {
	    	        @Override
	    	        public boolean accept(File dir, String name) {
	    	        	String baseName = name;
	    	        	int dotIndex = baseName.lastIndexOf(".");
	    	        	if (dotIndex < 0) {
	    	        		// No extension
	    	        		return false;
	    	        	}
	    	        	String ext = baseName.substring(dotIndex,baseName.length());
	    	            return ext.equals(".darts");
	    	        }
	    	    };
	    	    String[] files = exportDir.list(dartsFilter);
	    	    
		    	if (files != null) {
		    		for (int i=0;i<files.length;i++) {
		    			fileNames.add(files[i]);
		    		}
		    	}
	        }
		}
	    
	    return fileNames;
	}
	
	
	private static boolean canRead() {
		String state = Environment.getExternalStorageState();
		// Read-only media count as readable for import and listing.
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only a read-write mount allows writing.
	 */
	private static boolean canWrite() {
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // We can read and write the media
		    mExternalStorageAvailable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		    // We can only read the media
			mExternalStorageAvailable = false;
		} else {
		    // Any other state: we can neither read nor write
			mExternalStorageAvailable = false;
		}
		return mExternalStorageAvailable;
	}

	/**
	 * One field of a CSV line: text holding a comma, quote or newline is wrapped in quotes, with
	 * inner quotes doubled, so it stays one field.
	 */
	public static String csvField(String value) {
		if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0) {
			return value;
		}
		return "\"" + value.replace("\"", "\"\"") + "\"";
	}

}
