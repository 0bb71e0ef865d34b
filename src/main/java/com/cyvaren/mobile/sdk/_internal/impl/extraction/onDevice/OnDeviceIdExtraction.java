/*
 * Extracts ID fields from an image on the device as a chain of bolts tasks. After the inputs are
 * checked, a named image-processor pass keyed by class and region runs first, and the fields it
 * locates are summarized into a string. A second pass then runs with that summary added to its
 * key, and a document is built from that result and its fields are converted into DataField
 * values. Both passes and the final conversion lock the instance, so concurrent calls on one
 * instance run those steps one at a time.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.BitmapReader;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentFactory;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdImageFieldExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.files.FileStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;

import bolts.Continuation;
import bolts.Task;
import javax.inject.Inject;

public class OnDeviceIdExtraction implements IdImageFieldExtractor
{
	/**
	 * Prepended only to the second pass's processor key, ahead of the file-name key and the field
	 * summary.
	 */
	private static String loadSettingTemplate = "_LoadSetting_<Property Name=\"CZoneExtract.PerformRecognition\" Value=\"1\" Comment=\"DEFAULT   0\" />";
	/**
	 * Checks that a class and region pair is supported and supplies the name strings from which
	 * both processor keys are built.
	 */
	private final FileStore keyBuilder;
	private final IdFieldExtractor fieldExtractor;
	private final IdDocumentProcessor documentProcessor;
	private final ImagePerfector imageStore;
	/**
	 * Creates the Document wrappers that buildFieldSummary and extractFieldsFromBitmap each
	 * dispose in a finally block.
	 */
	private final IdDocumentFactory documentFactory;
	private final BitmapReader imageSource;

	@Inject
	public OnDeviceIdExtraction(
		FileStore keyBuilder,
		IdFieldExtractor fieldExtractor,
		IdDocumentProcessor documentProcessor,
		ImagePerfector imageStore,
		IdDocumentFactory documentFactory,
		BitmapReader imageSource)
	{
		this.keyBuilder = keyBuilder;
		this.fieldExtractor = fieldExtractor;
		this.documentProcessor = documentProcessor;
		this.imageStore = imageStore;
		this.documentFactory = documentFactory;
		this.imageSource = imageSource;
	}

	@Override
	public Task<List<DataField>> extractFields(final String classId, final String region, final Image image)
	{
		Task task;
		// If StringUtils.isEmpty(classId) is true, or region or image is null, the result is a failed task
		// rather than a thrown exception.
		if (!StringUtils.isEmpty(classId) && region != null && image != null)
		{
			// An unsupported class and region pair yields a successful task whose result is null,
			// not an error, so callers must check for null.
			if (!keyBuilder.isValidExtension(classId, region))
				task = Task.forResult((List<DataField>) null);
			else
				// The image is processed twice: first to locate the fields, then again with
				// recognition enabled and the located fields passed along.
				task = loadImageAsync(classId, region, image)
					.onSuccess( new Continuation<Image, String>()
					{
						public String then(Task<Image> x) throws Exception
						{
							return summarize(x);
						}

						public String summarize(Task<Image> x) throws Exception
						{
							return buildFieldSummary(classId, region, x.getResult());
						}
					})
					.onSuccessTask(new Continuation<String, Task<Image>>()
					{
						// If an earlier stage fails, bolts skips the later onSuccess stages and
						// that error reaches the returned task.
						public Task<Image> then(Task<String> x) throws Exception
						{
							return loadTaggedImageAsync(classId, region, image, x.getResult());
						}
					})
					.onSuccess(new Continuation<Image, List<DataField>>()
					{
						public List<DataField> then(Task<Image> x) throws Exception
						{
							// The processed image from the second pass becomes the document, while
							// the original input image supplies the bitmap.
							return extractFieldsFromSource(classId, region, x.getResult(), image);
						}
					});
		}
		else
			task = Task.forError(new RuntimeException("No region, image or no class Id provided"));

		return task;
	}

	private Task<Image> loadImageAsync(final String classId, final String region, final Image image)
	{
		return Task.callInBackground(new Callable<Image>()
		{
			@Override
			public Image call() throws Exception
			{
				return loadImage();
			}

			public Image loadImage() throws Exception
			{
				Image result;
				// Locks the same monitor as the second pass and extractFieldsFromBitmap.
				synchronized (OnDeviceIdExtraction.this)
				{
					String key = keyBuilder.getJSONString(classId, region) + "_UseLargeMetadataBuffer_";
					result = imageStore.processWithNamedProcessor(key, image);
				}
				return result;
			}
		});
	}

	private Task<Image> loadTaggedImageAsync(final String classId, final String region, final Image image, final String tag)
	{
		return Task.callInBackground(new Callable<Image>()
		{
			@Override
			public Image call() throws Exception
			{
				return loadTagged();
			}

			public Image loadTagged() throws Exception
			{
				Image result;
				synchronized (OnDeviceIdExtraction.this)
				{
					// This key comes from findFileNameByExtension, unlike the first pass; the
					// final key is the template, then that name with the buffer suffix, then the
					// summary, e.g. template + name + "_UseLargeMetadataBuffer_" +
					// "_ExtractedFields_0_".
					String key = keyBuilder.findFileNameByExtension(classId, region) + "_UseLargeMetadataBuffer_";
					String taggedKey = loadSettingTemplate + key + tag;
					result = imageStore.processWithNamedProcessor(taggedKey, image);
				}
				return result;
			}
		});
	}

	private String buildFieldSummary(String classId, String regionName, Image image)
	{
		Document document = documentFactory.createDocument(image);
		try
		{
			ArrayList<Field> fields = fieldExtractor.extract(classId, regionName, document);
			// Builds "_ExtractedFields_<count>", then ",name,left,top,right,bottom" for each
			// field, then a closing "_". Fields A at (1,2,3,4) and B at (5,6,7,8) give
			// "_ExtractedFields_2,A,1,2,3,4,B,5,6,7,8_". Locale.US keeps the digits ASCII whatever
			// the device locale.
			String format = String.format(Locale.US, "_ExtractedFields_%d", fields.size());
			StringBuilder contents = new StringBuilder(format);
			for (Field field : fields)
			{
				Rect bounds = field.getLocation();
				Locale usFormat = Locale.US;
				Object[] parameters = {
					field.getName(),
					bounds.left,
					bounds.top,
					bounds.right,
					bounds.bottom
				};
				String summary = String.format(usFormat, ",%s,%d,%d,%d,%d", parameters);
				contents.append(summary);
			}
			contents.append("_");
			return contents.toString();
		}
		finally
		{
			document.dispose();
		}
	}

	private List<DataField> extractFieldsFromSource(String classId, String region, Image image, Image metadataImage)
	{
		BitmapReader.PreparedImage preparedImage = imageSource.createHandle(metadataImage);
		try
		{
			return extractFieldsFromBitmap(classId, region, image, preparedImage.getBitmap());
		}
		finally
		{
			// Releasing in finally frees the bitmap even when extraction throws.
			preparedImage.releaseBitmap();
		}
	}

	private List<DataField> extractFieldsFromBitmap(String classId, String region, Image image, Bitmap bitmap)
	{
		synchronized (this)
		{
			List<DataField> result;
			Document document = documentFactory.createDocument(image);
			try
			{
				// The processor fills the document's fields from the bitmap; the loop below reads
				// them afterwards.
				documentProcessor.process(classId, region, document, bitmap);
				result = new ArrayList<DataField>();
				for (Field field : document.getFields())
				{
					// Each Field is converted before the document is disposed, and the list keeps
					// the order of document.getFields().
					DataField dataField = DataField.fromExtractorField(field);
					result.add(dataField);
				}
			}
			finally
			{
				document.dispose();
			}
			return result;
		}
	}
}
