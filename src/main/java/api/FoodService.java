package api;

import java.util.List;

import lorritia.bean.BaseBean;
import model.FoodGroup;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The backend's food lists of the pickers, each a list of groups of foods.
 */
public interface FoodService {
    @GET("food/breakfast")
    Call<BaseBean<List<FoodGroup>>> getBreakfastFoods();

    @GET("food/lunch")
    Call<BaseBean<List<FoodGroup>>> getLunches();

    @GET("food/dinner")
    Call<BaseBean<List<FoodGroup>>> getDinnerFoods();

    @GET("food/drinks")
    Call<BaseBean<List<FoodGroup>>> getDrinks();

    @GET("food/sweets")
    Call<BaseBean<List<FoodGroup>>> getSweets();

    @GET("food/seasonings")
    Call<BaseBean<List<FoodGroup>>> getSeasonings();
}
