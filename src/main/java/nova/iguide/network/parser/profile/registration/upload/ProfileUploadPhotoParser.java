/*
 * Reads a photo upload reply, keeping the string under the capitalised "File" key; setFile
 * replaces it.
 */
package nova.iguide.network.parser.profile.registration.upload;

import com.google.gson.annotations.SerializedName;

public class ProfileUploadPhotoParser {
    @SerializedName("File")
    private String File;

    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        File = file;
    }
}
