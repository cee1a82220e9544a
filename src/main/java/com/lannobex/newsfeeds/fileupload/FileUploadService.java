/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.lannobex.newsfeeds.fileupload;

public class FileUploadService
{

}
