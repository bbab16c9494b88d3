/*
 * Base for table-backed data access objects: subclasses supply the table name and the paged query,
 * and the Database singleton fetched in the constructor serves paging and deletion.
 */
package unnamed;

import android.content.Context;

import java.util.List;

abstract class BaseDao<T> {

    public abstract List<T> query(String fields, String[] args, String orderBy, int page);

    public abstract String getTableName();

    protected Database database;

    protected BaseDao(Context context) {
        database = Database.getInstance(context);
    }

    //region 查询
    public List<T> queryPage(int page) {
        return query(null, null, StringResolver.resolve(""), page);
    }
    //endregion


    //region 删除
    synchronized boolean deleteById(long id) {
        // Negative ids return false without touching the database; otherwise success means at
        // least one row was deleted.
        if (id < 0) {
            return false;
        }
        return database.delete(getTableName(), StringResolver.resolve(""), new String[]{"" + id}) > 0;
    }
    //endregion

}
