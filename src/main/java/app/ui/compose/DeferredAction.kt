package app.ui.compose

import app.core.ValueCallback
import app.func.NodeFactory
/* Kinds 1 and 2 are not built (see there).
import app.net.ErrorCode
import app.net.Http2Connection
import app.serial.SerialClassDesc
import app.serial.SerialDescriptor
import app.serial.SerialDescriptorBuilder
import app.serial.SerialDescriptorImpl
import app.serial.SerialKind
import java.io.IOException
*/

/**
 * The public constructors fix kind to 0, 1 or 2, and the same fields are reused per kind. index is
 * a list position for kind 0, a field count for kind 1 and a stream id for kind 2.
 */
class DeferredAction private constructor(val target: Any, kindIndex: Int, val payload: Any?, val kind: Int) : NodeFactory {
    val index: Int

    constructor(index: Int, callback: ValueCallback, args: List<*>) : this(callback, index, args, 0)

/* Kinds 1 and 2 are not built (see there).
    constructor(index: Int, serialName: String, elementNames: SerialClassDesc) : this(serialName, index, elementNames, 1)

    constructor(stream: Http2Connection, streamId: Int, errorCode: ErrorCode) : this(stream, streamId, errorCode, 2)
*/

    init {
        this.index = kindIndex
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val carouselItem = payload
                val carouselItems = carouselItem as List<*>
                val selectedItem = carouselItems[index]
                val callback = target as ValueCallback
                // Passes args[index] to the callback; an index outside args throws.
                callback.invoke(selectedItem)

                return Unit
            }
/* Kinds 1 and 2 are library lambdas merged into this class: kotlinx.serialization's element descriptors (its
   internal SerialDescriptorImpl) and OkHttp's stream reset (Http2Connection internals).
            1 -> {
                val elementNames = payload as SerialClassDesc
                val fieldCount = index

                // This yields one plain descriptor per element name. For example, serial name
                // "Foo" with names a and b and count 2 gives "Foo.a" and "Foo.b". elementNames
                // needs at least count entries, and a count of 0 returns an empty array.
                val descriptors = arrayOfNulls<SerialDescriptor>(fieldCount)

                var i = 0
                while (i < fieldCount) {
                    val serialName = target as String
                    val elementName = elementNames.elementNames[i]
                    val fullName = "$serialName.$elementName"
                    val kind = SerialKind.PLAIN
                    val emptyDescArray = arrayOf<SerialDescriptor>()

                    if (fullName.isBlank()) {
                        throw IllegalArgumentException("Blank serial names are prohibited")
                    }

                    if (kind == SerialKind.CLASS) {
                        throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                    }

                    val builder = SerialDescriptorBuilder(fullName)
                    val emptyDescs = emptyDescArray.toList()
                    val descriptor = SerialDescriptorImpl(fullName, kind, builder.elements.size, emptyDescs, builder)

                    descriptors[i] = descriptor

                    i++
                }

                return descriptors
            }
            else -> {
                val errorCode = payload as ErrorCode

                try {
                    val connection = target as Http2Connection

                    val writer = connection.writer
                    val streamId = index
                    writer.sendReset(streamId, errorCode)
                } catch (e: IOException) {
                    val protocolErrorCode = ErrorCode.PROTOCOL_ERROR
                    val connectionToClose = target as Http2Connection

                    connectionToClose.close(protocolErrorCode, protocolErrorCode, e)
                }

                return Unit
            }
*/
        }
        return Unit
    }
}
