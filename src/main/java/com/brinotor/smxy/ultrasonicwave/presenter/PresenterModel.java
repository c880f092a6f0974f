/*
 * Loads ultrasound report templates from a SQLite file on internal storage and hands them out in
 * groups. The constructor opens the database once, getData reads the table for the current
 * language on its first call and caches the grouped rows, and clear releases both the cache and
 * the database. After clear both fields are null, so this instance cannot serve getData again.
 */
package com.brinotor.smxy.ultrasonicwave.presenter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotor.smxy.ultrasonicwave.bean.BeanModel;
import com.brinotor.smxy.ultrasonicwave.config.AppConfig;
import com.brinotor.smxy.ultrasonicwave.utils.Utils;
import com.brinotor.smxy.ultrasonicwave.utils.UtilsFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PresenterModel
{
    /**
     * Opened in the constructor and closed only by clear.
     */
    private SQLiteDatabase m_db;
    /**
     * Cache of template groups; an empty list means the rows have not been loaded yet.
     */
    private List<List<BeanModel>> m_list;
    /**
     * @Describe :构造器
     */
    public PresenterModel()
    {
        m_list = new ArrayList<>();
        String DB_Name = "model.db";
        //获取数据存放路径
        String toPath = UtilsFile.getSysUserDir(AppConfig.getController().getUIContext()).getPath() + "/sysFile/templates";
        // openOrCreate means a missing file yields a new empty database with no template tables
        // instead of an error.
        m_db = SQLiteDatabase.openOrCreateDatabase(new File(toPath + "/" + DB_Name),null);
    }

    /**
     * @param context   上下文
     * @return :  List<List<BeanModel>>
     * @Describe :查询并获取模板超声数据
     */
    public List<List<BeanModel>> getData(Context context)
    {
        // The language is checked only on this first load; later calls return the cached groups
        // even after a locale change.
        if(m_list.size() == 0)
        {
            //获取数据库数据
            String table;
            // Utils.getLanguage returns 1 only for English, so every other locale reads the
            // Chinese table.
            if(Utils.getLanguage(context) == 1){
                table = "language_1033";
            }
            else {
                table = "language_2052";
            }
            Cursor cursor = m_db.query(table , null ,null ,null ,null ,null, null);
            List<BeanModel> list = null;
            while(cursor.moveToNext())
            {
                // A row with partflag 1 opens a new group, and every following row joins it until
                // the next flagged row, e.g. flags 1,0,0,1,0 give groups of three and two rows;
                // the first row returned must be flagged so that a group exists.
                if(cursor.getInt(cursor.getColumnIndex("partflag")) == 1)
                {
                    list = new ArrayList<>();
                    m_list.add(list);
                }
                String organ = cursor.getString(cursor.getColumnIndex("organ"));//器官
                String name = cursor.getString(cursor.getColumnIndex("name"));//特征
                String result = cursor.getString(cursor.getColumnIndex("result"));//超声所见
                String conclusion = cursor.getString(cursor.getColumnIndex("conclusion"));//超声提示
                list.add(new BeanModel(organ, name, result, conclusion));
            }
            cursor.close();
        }
        return m_list;
    }

    /**
     * @Describe :销毁类变量
     */
    public void clear()
    {
        m_list.clear();
        m_list = null;
        if(m_db != null || m_db.isOpen())
        {
            m_db.close();
            m_db = null;
        }
    }
}
