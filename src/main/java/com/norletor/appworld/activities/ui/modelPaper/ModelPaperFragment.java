/*
 * Overrides only getFiles, the call SyllabusFragment uses to fetch its list, picking the user or
 * student model-paper endpoint with the same token, session id and college.
 */
package com.norletor.appworld.activities.ui.modelPaper;

import com.norletor.appworld.activities.ui.syllabus.SyllabusFragment;
import com.norletor.appworld.model.ModelPaperClass;
import com.norletor.appworld.rest_service.Api_Interface;

import retrofit2.Call;

/**
 * The syllabus screen listing the model papers instead: same list, same tap-to-download.
 */
public class ModelPaperFragment extends SyllabusFragment {

    @Override
    protected Call<ModelPaperClass> getFiles(Api_Interface api_interface, String type, String token, String sessionid, String college) {
        // Only the exact, case-sensitive "USER" picks the user endpoint; every other type gets the
        // student one.
        if (type.equals("USER")) {
            return api_interface.getUserModelPaper(token, sessionid, college);
        }
        return api_interface.getStudentModelPaper(token, sessionid, college);
    }
}
