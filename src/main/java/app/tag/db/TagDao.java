/*
 * Room DAO contract for the Find table: varargs insert and update, delete of a single entity, a
 * full scan and a lookup by id, all implemented by hand in TagDaoImpl.
 */
package app.tag.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TagDao {
	//新增
	@Insert
	void insert(final Tag...tag);
	//查询
	@Query("SELECT * FROM Find ")
	List<Tag> queryAll();
	//更新
	@Update
	void update(final Tag...tag);
	//更具id查询
	@Query("SELECT * FROM Find where id=:id")
	Tag findById(final int id);
	//删除
	@Delete
	void delete(final Tag tag);

}
