package com.brivibex.bp.db;

/**
 * One stored search word of the doctor's customer search history: a row of the `Search` table
 * (`id` INTEGER primary key, assigned by the database when 0; `search` TEXT, the word).
 */
public class Search {
    private int id;
    private String word;

    public Search(String word) {
        this.word = word;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }
}
