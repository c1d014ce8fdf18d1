package service;

import java.util.HashMap;

import lorritia.bean.CaipuBean;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The recipe API (RecipeClient): recipes of a class, and search by keyword.
 */
public interface ApiService {
    @GET("byclass")
    Call<CaipuBean> fetchRecipes(@QueryMap HashMap<String, Object> params);

    @GET("search")
    Call<CaipuBean> searchRecipes(@QueryMap HashMap<String, Object> params);
}
